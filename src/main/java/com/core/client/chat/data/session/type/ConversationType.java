package com.core.client.chat.data.session.type;

/**
 * The kind of a conversation in the chats tab.
 */
public enum ConversationType {
    UNKNOWN,
    PRIVATE_CHAT,
    GROUP_CHAT,
    SECURED_PRIVATE_CHAT,
    STRANGER_CHAT_ARCHIVE
}
