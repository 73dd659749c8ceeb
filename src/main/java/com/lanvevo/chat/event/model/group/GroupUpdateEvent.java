package com.lanvevo.chat.event.model.group;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.chat.model.message.GroupMessage;

/**
 * GroupUpdateEvent.
 */
public class GroupUpdateEvent {
    public ImmutableMap<Long,ImmutableList<GroupMessage>> getMessages() {
        return ImmutableMap.of();
    }
}
