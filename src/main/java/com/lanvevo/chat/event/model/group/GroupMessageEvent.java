package com.lanvevo.chat.event.model.group;

import com.lanvevo.chat.model.message.GroupMessage;

/**
 * GroupMessageEvent.
 */
public class GroupMessageEvent {
    public GroupMessage getMessage() {
        return null;
    }
}
