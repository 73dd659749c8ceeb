package com.im.client.model.chat.conversation;

/**
 * Conversation.
 */
public class Conversation {
    public static class ChatKind {
    }

}
