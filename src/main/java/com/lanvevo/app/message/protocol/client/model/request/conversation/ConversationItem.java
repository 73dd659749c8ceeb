package com.lanvevo.app.message.protocol.client.model.request.conversation;

/**
 * ConversationItem.
 */
public class ConversationItem {
    public Object getFirstId() {
        return null;
    }

    public Object getSecondId() {
        return null;
    }
}
