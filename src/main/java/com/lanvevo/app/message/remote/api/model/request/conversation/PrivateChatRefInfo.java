package com.lanvevo.app.message.remote.api.model.request.conversation;

/**
 * PrivateChatRefInfo.
 */
public class PrivateChatRefInfo {
    public long getMsuid() {
        return 0;
    }

    public String getReferId() {
        return "";
    }
}
