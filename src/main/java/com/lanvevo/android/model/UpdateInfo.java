package com.lanvevo.android.model;

import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.update.VersionInfo;

/** The announced version as VersionChecker keeps it: a VersionInfo that can be stored. */
public class UpdateInfo extends VersionInfo {

    /** Makes this the stored update info that PreferenceStore.getUpdateInfo() returns. */
    public void save() {
        PreferenceStore.saveUpdateInfo(this);
    }
}
