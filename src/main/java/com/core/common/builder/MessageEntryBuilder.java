package com.core.common.builder;

import com.core.common.data.entity.message.chat.ChatMessage;

/**
 * MessageEntryBuilder.
 */
public class MessageEntryBuilder {
    public static ChatMessage build(String a0, long a1, long a2, int a3) {
        return null;
    }
}
