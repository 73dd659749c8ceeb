package com.im.client.model.chat.conversation;

import com.sdk.core.im.session.chat.Chat;

/**
 * A conversation the conversation list shows: a chat, whose kinds (Conversation.ChatKind) are the
 * chat's.
 */
public interface Conversation extends Chat {
}
