/*
 * Collects the member user ids, in order, into the event that mutes those users in a group; an
 * empty member list gives an event with no ids.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.MuteUserInGroup;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public class MuteUserMapper {

    public static MuteUserInGroup mapMuteUsers(ChatMessageProto message) {
        List<Long> ids = new ArrayList<>();
        for (MemberListBody.Member member : message.getMembers()) {
            ids.add(member.getUserId());
        }
        return new MuteUserInGroup(ids);
    }
}
