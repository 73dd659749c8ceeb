package com.lanvevo.core.net.api.im.processor.chat.group;

import com.lanvevo.core.net.api.im.model.chat.payload.GroupOperation;

/**
 * GroupOperationProcessor.
 */
public class GroupOperationProcessor {
    public void process(GroupOperation a0) {
    }
}
