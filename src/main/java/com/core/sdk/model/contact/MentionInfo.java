package com.core.sdk.model.contact;

/**
 * MentionInfo.
 */
public class MentionInfo {
    private long userId;
    private String atInfo;
    private String nick;

    public MentionInfo(long userId, String atInfo, String nick) {
        this.userId = userId;
        this.atInfo = atInfo;
        this.nick = nick;
    }

    public String getDisplayName() {
        return "";
    }

    public String getMentionText() {
        return "";
    }

    public long getUserId() {
        return userId;
    }
}
