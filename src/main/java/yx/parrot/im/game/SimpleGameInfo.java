/*
 * Carries a game's id, icon, share info, auth flag, engine type, orientation and URLs, and moves
 * them between Android components as a Parcelable. String getters turn null into an empty string,
 * while the raw fields, toString and the parcel keep nulls.
 */
package yx.parrot.im.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinoro.model.GameEngine;

public class SimpleGameInfo implements Parcelable {
    private String gameId;
    private String iconUrl;
    private String shareInfo;
    private boolean autoAuth;
    private GameEngine gameType;
    private int gameOrientation;
    private String appUrl;
    private String appOutLink;

    /**
     * Leaves every string and gameType null, autoAuth false and gameOrientation 0; the getters
     * still return empty strings.
     */
    public SimpleGameInfo() {
    }

    public SimpleGameInfo(String gameId, String iconUrl, String shareInfo, boolean autoAuth, GameEngine gameType, int gameOrientation, String appUrl, String appOutlink) {
        this.gameId = gameId;
        this.iconUrl = iconUrl;
        this.shareInfo = shareInfo;
        this.autoAuth = autoAuth;
        this.gameType = gameType;
        this.gameOrientation = gameOrientation;
        this.appUrl = appUrl;
        this.appOutLink = appOutlink;
    }

    public String getGameId() {
        return gameId == null ? "" : gameId;
    }

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getShareInfo() {
        return shareInfo == null ? "" : shareInfo;
    }

    public boolean isAutoAuth() {
        return autoAuth;
    }

    public void setAutoAuth(boolean autoAuth) {
        this.autoAuth = autoAuth;
    }

    /**
     * Unlike the string getters this can return null, both after the no-arg constructor and after
     * unparcelling a -1 marker.
     */
    public GameEngine getGameType() {
        return gameType;
    }

    public int getGameOrientation() {
        return gameOrientation;
    }

    public String getAppUrl() {
        return appUrl == null ? "" : appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppOutLink() {
        return appOutLink == null ? "" : appOutLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read back identically;
     * adding a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId);
        dest.writeString(this.iconUrl);
        dest.writeString(this.shareInfo);
        dest.writeByte(this.autoAuth ? (byte) 1 : (byte) 0);
        // A null engine is written as -1, otherwise as its ordinal, which the reader turns back
        // with GameEngine.values(); example: ordinal 2 reads back as values()[2], so both sides
        // need the same enum order.
        dest.writeInt(this.gameType == null ? -1 : this.gameType.ordinal());
        dest.writeInt(this.gameOrientation);
        dest.writeString(this.appUrl);
        dest.writeString(this.appOutLink);
    }

    protected SimpleGameInfo(Parcel in) {
        this.gameId = in.readString();
        this.iconUrl = in.readString();
        this.shareInfo = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written above.
        this.autoAuth = in.readByte() != 0;
        int tmpGameType = in.readInt();
        this.gameType = tmpGameType == -1 ? null : GameEngine.values()[tmpGameType];
        this.gameOrientation = in.readInt();
        this.appUrl = in.readString();
        this.appOutLink = in.readString();
    }

    /**
     * Parcelable creator used by Android to rebuild instances through the protected Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Creator<SimpleGameInfo> CREATOR = new Creator<SimpleGameInfo>() {
        @Override
        public SimpleGameInfo createFromParcel(Parcel source) {
            return new SimpleGameInfo(source);
        }

        @Override
        public SimpleGameInfo[] newArray(int size) {
            return new SimpleGameInfo[size];
        }
    };

    @Override
    public String toString() {
        return "SimpleGameInfo{" +
                "gameId='" + gameId + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", shareInfo='" + shareInfo + '\'' +
                ", autoAuth=" + autoAuth +
                ", gameType=" + gameType +
                ", gameOrientation=" + gameOrientation +
                ", appUrl='" + appUrl + '\'' +
                ", appOutLink='" + appOutLink + '\'' +
                '}';
    }
}
