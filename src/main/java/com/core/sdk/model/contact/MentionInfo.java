package com.core.sdk.model.contact;

/**
 * A user a message mentions: the user id, the mention text as typed ("@name") and the name shown.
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
        return nick == null ? "" : nick;
    }

    public String getMentionText() {
        return atInfo == null ? "" : atInfo;
    }

    public long getUserId() {
        return userId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
