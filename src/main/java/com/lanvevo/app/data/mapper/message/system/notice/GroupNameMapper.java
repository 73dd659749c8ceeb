/*
 * Wraps the message's group name in a GroupNameChanged event for the group notice dispatcher.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.GroupNameChanged;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class GroupNameMapper {

    public static GroupNameChanged mapGroupName(ChatMessageProto message) {
        return new GroupNameChanged(message.getGroupName());
    }
}
