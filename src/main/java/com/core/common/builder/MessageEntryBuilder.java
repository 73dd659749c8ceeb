package com.core.common.builder;

import com.app.chat.data.model.conversation.message.ChatMessage;

/**
 * MessageEntryBuilder.
 */
public class MessageEntryBuilder {
    public static ChatMessage build(String a0, long a1, long a2, int a3) {
        return null;
    }
}
