package com.lanvevo.client.network.api.response.result.model.sync;

import com.core.app.model.data.entity.contact.user.group.GroupMember;
import com.google.common.base.Optional;
import java.util.List;

/**
 * The member list of the sync reply: the cursor and the chats, each absent when the reply has none.
 */
public class MemberList {

    private final Optional<Long> cursor;
    private final Optional<List<GroupMember>> members;

    public MemberList(Optional<Long> cursor, Optional<List<GroupMember>> members) {
        this.cursor = cursor;
        this.members = members;
    }
}
