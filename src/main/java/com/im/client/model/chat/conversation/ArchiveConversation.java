package com.im.client.model.chat.conversation;

/**
 * ArchiveConversation.
 */
public class ArchiveConversation {
    public ArchiveConversation(long a0, int a1) {
    }

    public Object getChatKind() {
        return null;
    }
}
