package com.lanvevo.chat.event.model.group;

import com.lanvevo.chat.model.message.GroupMessage;

/**
 * A group message arrived.
 */
public class GroupMessageEvent {
    private final GroupMessage message;

    public GroupMessageEvent(GroupMessage message) {
        this.message = message;
    }

    public GroupMessage getMessage() {
        return message;
    }
}
