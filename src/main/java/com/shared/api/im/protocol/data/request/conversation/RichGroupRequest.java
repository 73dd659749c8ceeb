package com.shared.api.im.protocol.data.request.conversation;

import com.google.common.collect.ImmutableList;
import com.messaging.base.model.message.data.entity.conversation.GroupMemberIchState;

/**
 * A sync of the group member states ("gmrich"): the user asking, the cursor the states were
 * synced to, and the state of each group.
 */
public class RichGroupRequest {
    private final long senderId;
    private final long cs;
    private final ImmutableList<GroupMemberIchState> conversations;

    public RichGroupRequest(long senderId, long cs, ImmutableList<GroupMemberIchState> conversations) {
        this.senderId = senderId;
        this.cs = cs;
        this.conversations = conversations;
    }

    public ImmutableList<GroupMemberIchState> getConversations() {
        return conversations;
    }

    public long getCs() {
        return cs;
    }

    public long getSenderId() {
        return senderId;
    }
}
