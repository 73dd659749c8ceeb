/*
 * Wraps a new group name in a GroupNameChangedEvent, taken either from a synced message's group
 * name or from a GroupNameChanged notice.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.GroupNameChanged;
import com.d.a.l.b.c.a.d.GroupNameChangedEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class PositionMapper {

    public static GroupNameChangedEvent toPosition(ChatMessageProto proto) {

        return new GroupNameChangedEvent(proto.getGroupName());
    }

    public static GroupNameChangedEvent toPosition(GroupNameChanged groupNameChanged) {
        return new GroupNameChangedEvent(groupNameChanged.getName());
    }
}
