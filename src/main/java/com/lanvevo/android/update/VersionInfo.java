package com.lanvevo.android.update;

import com.brinoro.model.UpgradeType;

/** The latest app version the server announced, and whether the user dismissed or ignored it. */
public class VersionInfo {

    private String versionName;
    private String versionCode;
    private String releaseNote;
    private String releaseDate;
    private String fileName;
    private UpgradeType upgradeType;
    private boolean ignored;
    private boolean dismissed;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    /** The release note shown in the update dialog. */
    public String getUpdateContent() {
        return releaseNote;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /** Where the new package is downloaded from. */
    public String getDownloadUrl() {
        return fileName;
    }

    /** The package size shown in the update dialog; the server does not announce it. */
    public String getFileSize() {
        return "";
    }

    public UpgradeType getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(UpgradeType upgradeType) {
        this.upgradeType = upgradeType;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /** An update is on offer while it is not the no-upgrade answer and was not dismissed. */
    public boolean isEnabled() {
        return upgradeType != null && upgradeType != UpgradeType.NO_UPGRADE && !dismissed;
    }
}
