/*
 * Collects the member user ids, in order and with duplicates kept, into the event that unmutes
 * those users in a group; it is the counterpart of the mute mapper.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.UnmuteUserInGroup;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public class UnmuteUserMapper {

    public static UnmuteUserInGroup mapUnmuteUsers(ChatMessageProto message) {
        List<Long> ids = new ArrayList<>();
        for (MemberListBody.Member member : message.getMembers()) {
            ids.add(member.getUserId());
        }
        return new UnmuteUserInGroup(ids);
    }
}
