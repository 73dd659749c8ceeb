/*
 * Builds a CancelGroupAdminEvent of member ids and display names, either from a synced chat
 * message or from a CancelGroupAdmin notice plus a chat id. Both forms look names up in
 * MemberCacheManager for that chat. When the cache has no name, the proto form falls back to the
 * name in the message, while the notice form drops the name. As a result, in the notice form the
 * names list can be shorter than the ids list.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.CancelGroupAdmin;
import com.d.a.l.b.c.a.d.CancelGroupAdminEvent;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import parrot.im.utils.StringUtils;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class ChatMemberMapper {

    public static CancelGroupAdminEvent toChatMembers(ChatMessageProto proto) {

        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        List<MemberInfo> members = proto.getMembers();
        for (MemberInfo member : members) {

            long userId = member.getUserId();
            ids.add(userId);

            String name = nameStore.getMemberName(proto.getChatId(), userId);
            // For example, an empty cached name and a message name "Ann" give "Ann"; here ids and
            // names always stay the same length.
            names.add(StringUtils.isEmpty(name) ? member.getName() : name);
        }

        return new CancelGroupAdminEvent(ids, names);
    }

    public static CancelGroupAdminEvent toChatMembers(CancelGroupAdmin cancelGroupAdmin, long chatId) {
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        for (long userId:cancelGroupAdmin.getUserIds()) {
            ids.add(userId);
            String name = nameStore.getMemberName(chatId, userId);
            // A user with an empty cached name gets no name entry, so names no longer line up with
            // ids by index.
            if (!StringUtils.isEmpty(name)) {
                names.add(name);
            }
        }

        return new CancelGroupAdminEvent(ids, names);
    }

    private static MemberCacheManager getNameStore() {
        return MemberCacheManager.getInstance();
    }
}
