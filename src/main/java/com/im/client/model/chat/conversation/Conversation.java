package com.im.client.model.chat.conversation;

/**
 * Conversation.
 */
public class Conversation {
    /** The kinds of conversation the conversation list shows. */
    public enum ChatKind {
        GROUP_CHAT, PRIVATE_CHAT, SECURED_PRIVATE_CHAT, STRANGER_CHAT_ARCHIVE
    }

}
