/*
 * Collects display names into an InviteJoinGroupEvent, either from a synced message or from
 * GroupNoticeData plus a chat id. Member names come first, looked up in MemberCacheManager for the
 * chat, followed by names from an optional extra list. No ids are kept, and duplicates are not
 * removed.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.l.b.c.a.d.InviteJoinGroupEvent;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import com.google.common.base.Strings;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.client.data.model.message.system.group.GroupNoticeData;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.MentionRef;

import java.util.ArrayList;
import java.util.List;

public final class MentionMapper {

    public static InviteJoinGroupEvent toMentions(ChatMessageProto proto) {

        List<String> names = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        long chatId = proto.getChatId();
        List<MemberInfo> members = proto.getMembers();
        for (MemberInfo member : members) {

            long userId = member.getUserId();
            // The sender is skipped; for example, members 1, 2 and 3 in a message sent by 1 yield
            // names for 2 and 3 only.
            if (userId != proto.getSender().getUserId()) {
                String name = nameStore.getMemberName(chatId, userId);
                // When the cache has no name, the message's name is used and added as it is.
                if (Strings.isNullOrEmpty(name)) {
                    name = member.getName();
                    names.add(name);
                } else {
                    names.add(name);
                }
            }
        }

        String name;
        // Mention names are appended after the member names, skipping null or empty ones, so a
        // member who is also mentioned appears twice.
        if (proto.getMentions().isPresent()) {
            for (MentionRef mention : proto.getMentions().get()) {
                name = mention.getName();
                if (!Strings.isNullOrEmpty(name)) {
                    names.add(name);
                }
            }
        }

        return new InviteJoinGroupEvent(names);
    }

    public static InviteJoinGroupEvent toMentions(GroupNoticeData data, long chatId) {
        MemberCacheManager nameStore = getNameStore();

        String name;
        List<String> peersName = new ArrayList<>();
        // In this form a user with no cached name is dropped, and the sender is not excluded.
        for (Long userId:data.getUserIds()) {
            name = nameStore.getMemberName(chatId, userId);
            if (!Strings.isNullOrEmpty(name)) {
                peersName.add(name);
            }
        }

        // Extra names follow the cached ones, and null or empty entries are skipped.
        if (data.getExtraNames().isPresent()) {
            for (String dataName : data.getExtraNames().get()) {
                if (!Strings.isNullOrEmpty(name = dataName)) {
                    peersName.add(name);
                }
            }
        }

        return new InviteJoinGroupEvent(peersName);
    }

    private static MemberCacheManager getNameStore() {
        return MemberCacheManager.getInstance();
    }
}
