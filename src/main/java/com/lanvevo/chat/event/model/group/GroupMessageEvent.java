package com.lanvevo.chat.event.model.group;

/**
 * GroupMessageEvent.
 */
public class GroupMessageEvent {
    public Object getMessage() {
        return null;
    }
}
