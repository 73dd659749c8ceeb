package com.lanvevo.core.mapping;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.kit.core.model.message.info.MessageInfo;

/**
 * MappingBuilder.
 */
public class MappingBuilder {
    public ChatMessage2 build(ImmutableMap<Long,ImmutableList<MessageInfo>> a0) {
        return null;
    }
}
