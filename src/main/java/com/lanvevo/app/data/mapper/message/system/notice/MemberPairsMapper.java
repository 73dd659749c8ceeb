/*
 * Builds the kicked-out-of-group event from the message's members, pairing each user id with its
 * name so that the event keeps both. Each Pair goes into a list typed as GroupMember, in member
 * order.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.MemberKickedOutOfGroup;
import com.app.client.model.GroupMember;
import com.im.sdk.domain.Pair;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class MemberPairsMapper {

    public static MemberKickedOutOfGroup mapMemberPairs(ChatMessageProto message) {
        List<GroupMember> pairs = new ArrayList<>();
        for (MemberListBody.Member member : message.getMembers()) {
            Pair pair = new Pair(member.getUserId(), member.getName());
            pairs.add(pair);
        }
        return new MemberKickedOutOfGroup(pairs);
    }
}
