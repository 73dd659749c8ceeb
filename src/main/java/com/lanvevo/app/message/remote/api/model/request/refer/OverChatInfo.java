package com.lanvevo.app.message.remote.api.model.request.refer;

/**
 * Tells the server a user is over with a chat: the user and the chat's mark.
 */
public class OverChatInfo {

    private final long msuid;
    private final String over;

    public OverChatInfo(long msuid, String over) {
        this.msuid = msuid;
        this.over = over;
    }

    public long getMsuid() {
        return msuid;
    }

    public String getOver() {
        return over;
    }
}
