/*
 * Collects member user ids, in member order, into the AddGroupAdmin event that the dispatcher uses
 * for ADD_GROUP_ADMIN; an empty member list gives an empty id list.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.AddGroupAdmin;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public class UserIdsMapper {

    public static AddGroupAdmin mapUserIds(ChatMessageProto message) {
        List<Long> ids = new ArrayList<>();
        for (MemberListBody.Member member : message.getMembers()) {
            ids.add(member.getUserId());
        }
        return new AddGroupAdmin(ids);
    }
}
