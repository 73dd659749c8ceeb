/*
 * Builds an AddGroupAdminEvent of member ids and display names, either from a synced chat message
 * or from an AddGroupAdmin notice plus a chat id. Both forms look names up in MemberCacheManager
 * for that chat. When nothing is cached, the proto form uses the name carried in the message,
 * while the notice form adds no name for that user.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.AddGroupAdmin;
import com.d.a.l.b.c.a.d.AddGroupAdminEvent;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import parrot.im.utils.StringUtils;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberMapper {

    public static AddGroupAdminEvent toGroupMembers(ChatMessageProto proto) {

        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        List<MemberInfo> members = proto.getMembers();
        for (MemberInfo member : members) {

            long userId = member.getUserId();
            ids.add(userId);

            String name = nameStore.getMemberName(proto.getChatId(), userId);
            // The message's own name fills in when the cached one is empty, so ids and names have
            // the same length and match by index.
            names.add(StringUtils.isEmpty(name) ? member.getName() : name);
        }

        return new AddGroupAdminEvent(ids, names);
    }

    public static AddGroupAdminEvent toGroupMembers(AddGroupAdmin addGroupAdmin, long chatId) {
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        for (long userId:addGroupAdmin.getUserIds()) {
            ids.add(userId);
            String name = nameStore.getMemberName(chatId, userId);
            // Users without a cached name are left out of names but kept in ids, so the two lists
            // can differ in length.
            if (!StringUtils.isEmpty(name)) {
                names.add(name);
            }
        }

        return new AddGroupAdminEvent(ids, names);
    }

    private static MemberCacheManager getNameStore() {
        return MemberCacheManager.getInstance();
    }
}
