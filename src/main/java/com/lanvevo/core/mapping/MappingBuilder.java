package com.lanvevo.core.mapping;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.kit.core.model.message.info.MessageInfo;

/**
 * MappingBuilder.
 */
public class MappingBuilder {
    public Object build(ImmutableMap<Long,ImmutableList<MessageInfo>> a0) {
        return null;
    }

    public static class MessageInfo {
    }

}
