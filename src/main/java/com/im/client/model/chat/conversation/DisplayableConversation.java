package com.im.client.model.chat.conversation;

/**
 * A conversation the conversation list shows, under its kind.
 */
public interface DisplayableConversation extends Conversation {
}
