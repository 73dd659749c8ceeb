package com.base.app.model.chat.house.request.status;

import com.google.common.collect.ImmutableList;
import com.messaging.base.model.message.data.entity.conversation.GroupMemberIchState;
import com.shared.api.im.protocol.data.request.conversation.RichGroupRequest;

/**
 * The group sync an HM channel request sends: the user, the room info cursor and the member
 * cursor of each group.
 */
public class ChannelInfo extends RichGroupRequest {
    public ChannelInfo(long senderId, long cs, ImmutableList<GroupMemberIchState> conversations) {
        super(senderId, cs, conversations);
    }
}
