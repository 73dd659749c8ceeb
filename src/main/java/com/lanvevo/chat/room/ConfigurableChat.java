/*
 * Remindable chat source that also exposes its ChatState; GroupChat implements it.
 */
package com.lanvevo.chat.room;

import com.im.client.model.chat.conversation.RemindableConversation;
import com.lanvevo.chat.state.ChatState;

public interface ConfigurableChat extends RemindableConversation, ChatSource {
  ChatState getConfig();
}
