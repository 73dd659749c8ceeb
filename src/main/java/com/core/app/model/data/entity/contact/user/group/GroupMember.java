package com.core.app.model.data.entity.contact.user.group;

import com.core.data.chat.type.ChatType;
import java.util.Set;

/**
 * One chat in the member list of the sync reply: its type, the id it refers to and the ids of
 * the messages starred in it.
 */
public class GroupMember {

    private final ChatType type;
    private final long referId;
    private final Set<Long> starredMessageIds;

    public GroupMember(ChatType type, long referId, Set<Long> starredMessageIds) {
        this.type = type;
        this.referId = referId;
        this.starredMessageIds = starredMessageIds;
    }
}
