/*
 * Collects the user ids of the message's members, in order and with duplicates kept, into the
 * event that reports users declining to join a group; an empty member list gives an empty id list.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.UserDeclinedJoinGroup;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class DeclineJoinMapper {

    public static UserDeclinedJoinGroup mapDeclineJoin(ChatMessageProto message) {
        List<Long> ids = new ArrayList<>();
        for (MemberListBody.Member member : message.getMembers()) {
            ids.add(member.getUserId());
        }
        return new UserDeclinedJoinGroup(ids);
    }
}
