package com.lanvevo.app.message.remote.api.model.request.conversation;

/**
 * ConversationCsInfo.
 */
public class ConversationCsInfo {
    public long getCs() {
        return 0;
    }

    public long getMsuid() {
        return 0;
    }
}
