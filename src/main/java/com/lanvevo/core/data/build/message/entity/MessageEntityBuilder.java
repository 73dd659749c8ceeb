package com.lanvevo.core.data.build.message.entity;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.kit.core.model.message.info.MessageInfo;

/**
 * MessageEntityBuilder.
 */
public class MessageEntityBuilder {
    public static ChatMessage2 build(MessageInfo a0) {
        return null;
    }
}
