package com.im.client.model.chat.conversation;

/**
 * ArchiveConversation.
 */
public class ArchiveConversation {
    private long uniqueId;
    private int age;

    public ArchiveConversation(long uniqueId, int age) {
        this.uniqueId = uniqueId;
        this.age = age;
    }

    public Object getChatKind() {
        return null;
    }
}
