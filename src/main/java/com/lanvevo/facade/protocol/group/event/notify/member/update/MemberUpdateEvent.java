package com.lanvevo.facade.protocol.group.event.notify.member.update;

import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.protocol.group.data.message.response.wrapper.ChatItemUpdate;

import java.util.List;

/**
 * A batch of changes to a group's member rows, in the order the server sent them.
 */
public class MemberUpdateEvent {

    private final ImmutableList<ChatItemUpdate> updates;

    public MemberUpdateEvent(List<ChatItemUpdate> updates) {
        this.updates = ImmutableList.copyOf(updates);
    }

    public ImmutableList<ChatItemUpdate> getUpdates() {
        return updates;
    }
}
