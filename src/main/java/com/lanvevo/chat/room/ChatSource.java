/*
 * Marker interface for displayable conversations, extended by both ConfigurableChat and TypedChat.
 */
package com.lanvevo.chat.room;

import com.im.client.model.chat.conversation.DisplayableConversation;

public interface ChatSource extends DisplayableConversation {
}
