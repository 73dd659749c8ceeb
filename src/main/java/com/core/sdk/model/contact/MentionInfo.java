package com.core.sdk.model.contact;

import com.core.api.model.user.MentionUser;

/**
 * A user a message mentions: the user id, the mention text as typed ("@name") and the name shown;
 * the screens read it as the mentioned user.
 */
public class MentionInfo extends MentionUser {
    private long userId;
    private String atInfo;
    private String nick;

    public MentionInfo(long userId, String atInfo, String nick) {
        super(userId, nick);
        if (atInfo != null && !atInfo.isEmpty()) {
            setPlaceholder(atInfo.startsWith("@") ? atInfo.substring(1) : atInfo);
        }
        this.userId = userId;
        this.atInfo = atInfo;
        this.nick = nick;
    }

    @Override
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
