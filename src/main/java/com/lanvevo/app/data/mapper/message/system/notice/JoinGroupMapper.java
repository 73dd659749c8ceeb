/*
 * Builds a JoinGroup event from the user ids of the message's members, kept in member order, and
 * the share type converted by ShareType.from from the message's raw share type value.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.JoinGroup;
import com.d.a.l.b.c.a.type.ShareType;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class JoinGroupMapper {

    public static JoinGroup mapJoinGroup(ChatMessageProto message) {
        List<Long> ids = new ArrayList<>();
        ShareType type = ShareType.from(message.getShareType());
        for (MemberListBody.Member member : message.getMembers()) {
            ids.add(member.getUserId());
        }
        return new JoinGroup(ids, type);
    }
}
