package com.lanvevo.chat.util;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.chat.model.message.GroupMessage;
import java.util.Map;

/**
 * ReadSeqBuilder.
 */
public class ReadSeqBuilder {
    public Map<Long,Map<Long,Long>> build(ImmutableMap<Long,ImmutableList<GroupMessage>> linkages) {
        return new java.util.HashMap<>();
    }
}
