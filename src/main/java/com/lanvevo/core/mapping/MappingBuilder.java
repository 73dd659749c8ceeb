package com.lanvevo.core.mapping;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.kit.core.model.message.info.MessageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps, per room, each message id to the sequence the message holds in the room.
 */
public class MappingBuilder {
    public Map<Long, Map<Long, Long>> build(ImmutableMap<Long, ImmutableList<MessageInfo>> perRoom) {
        Map<Long, Map<Long, Long>> mappings = new HashMap<>();
        for (Map.Entry<Long, ImmutableList<MessageInfo>> room : perRoom.entrySet()) {
            Map<Long, Long> sequences = new HashMap<>();
            for (MessageInfo message : room.getValue()) {
                sequences.put(message.messageId(), message.getSequence());
            }
            mappings.put(room.getKey(), sequences);
        }
        return mappings;
    }
}
