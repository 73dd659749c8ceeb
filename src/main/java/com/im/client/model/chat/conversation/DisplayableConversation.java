package com.im.client.model.chat.conversation;

/**
 * DisplayableConversation.
 */
public interface DisplayableConversation {
}
