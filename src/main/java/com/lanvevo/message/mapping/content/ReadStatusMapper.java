/*
 * Builds a JoinGroupEvent holding the joined members' ids and names plus a share type, either from
 * a synced message or from a JoinGroup notice plus a chat id. Both forms look names up in
 * MemberCacheManager for the chat, but they handle a missing name differently.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.JoinGroup;
import com.d.a.l.b.c.a.d.JoinGroupEvent;
import com.d.a.l.b.c.a.type.ShareType;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import parrot.im.utils.StringUtils;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class ReadStatusMapper {

    public static JoinGroupEvent toReadStatus(ChatMessageProto proto) {

        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        List<MemberInfo> members = proto.getMembers();
        long chatId = proto.getChatId();
        // The share type is read once from the message and applies to all listed members.
        ShareType shareType = ShareType.from(proto.getShareType());
        for (MemberInfo member : members) {

            long userId = member.getUserId();
            ids.add(userId);

            String name = nameStore.getMemberName(chatId, userId);
            // Without a cached name the message's own name is used, so ids and names stay the same
            // length and match by index.
            if (!StringUtils.isEmpty(name)) {
                names.add(name);
            } else {
                names.add(member.getName());
            }
        }

        return new JoinGroupEvent(ids, names, shareType);
    }
    
    public static JoinGroupEvent toReadStatus(JoinGroup joinGroup, long chatId) {
        MemberCacheManager nameStore = getNameStore();

        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();

        // The notice's reason is used directly as the share type.
        ShareType shareType = joinGroup.getReason();
        for (long userId:joinGroup.getUserIds()) {
            ids.add(userId);
            String name = nameStore.getMemberName(chatId, userId);
            // Members without a cached name get no name entry, so names can be shorter than ids.
            if (!StringUtils.isEmpty(name)) {
                names.add(name);
            }
        }

        return new JoinGroupEvent(ids 	, names, shareType);
    }

    private static MemberCacheManager getNameStore() {
        return MemberCacheManager.getInstance();
    }
}
