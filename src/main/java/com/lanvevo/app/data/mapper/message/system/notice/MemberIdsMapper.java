/*
 * Collects member user ids, in order and with duplicates kept, into the event that cancels group
 * admin rights; the dispatcher uses it for CANCEL_GROUP_ADMIN.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.CancelGroupAdmin;
import com.im.sdk.protocol.api.chat.message.system.body.member.MemberListBody;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public class MemberIdsMapper {

    public static CancelGroupAdmin mapMemberIds(ChatMessageProto message) {
        List<Long> ids = new ArrayList<>();
        for (MemberListBody.Member member : message.getMembers()) {
            ids.add(member.getUserId());
        }
        return new CancelGroupAdmin(ids);
    }
}
