/*
 * Builds a MemberKickedEvent mapping each user id to a display name, either from a synced message
 * or from a MemberKickedOutOfGroup notice plus a chat id. The proto form gives any id that
 * UserChecker reports as secured the current account's nickname; other ids get the cached member
 * name, or else the message's name. The notice form prefers UserManager, then the member alias,
 * then the cached member name, and leaves out members who end up with no name.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.MemberKickedOutOfGroup;
import com.app.client.model.GroupMember;
import com.d.a.l.b.c.a.d.MemberKickedEvent;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import parrot.im.utils.StringUtils;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NameMapper {

    public static MemberKickedEvent toNames(ChatMessageProto proto) {

        // The map is keyed by user id, so a repeated id keeps only the last name put.
        Map<Long, String> members = new HashMap<>();

        MemberCacheManager nameStore = getNameStore();
        List<MemberInfo> membersList = proto.getMembers();
        for (MemberInfo member : membersList) {

            long userId = member.getUserId();
            // A secured id is shown with the logged-in account's nickname instead of a looked-up
            // name.
            if (UserChecker.getInstance().isSecured(userId)) {
                members.put(userId, AccountManager2.getInstance().getNickname());
            } else {

                // The cached name, or the one the notice carries for a member no longer cached (one removed).
                String name = nameStore.getMemberName(proto.getChatId(), userId);
                members.put(userId, StringUtils.isEmpty(name) ? member.getName() : name);
            }
        }

        return new MemberKickedEvent(members);
    }

    public static MemberKickedEvent toNames(MemberKickedOutOfGroup kickOut, long chatId) {
        UserManager userManager = getCache();

        MemberCacheManager nameStore = getNameStore();
        Map<Long, String> namesMap = new HashMap<>();
        for (GroupMember member:kickOut.getMembers()) {
            long userId = member.getUserId();

            String name = null;
            // For example, a user unknown to UserManager with alias "Bo" gets "Bo" without any
            // cache lookup; with no alias, the member cache is asked.
            if (userManager.hasUser(userId)) {
                name = userManager.getUserName(userId);
            } else {
                if (member.getAlias().isPresent()) {
                    name = member.getAlias().get();
                } else  {
                    name = nameStore.getMemberName(chatId, userId);
                }
            }

            // Members whose name StringUtils.isEmpty reports as empty get no entry, so the map can
            // have fewer entries than the notice has members.
            if (StringUtils.isEmpty(name)) {
                continue;
            }

            namesMap.put(userId, name);
        }

        return new MemberKickedEvent(namesMap);
    }

    private static MemberCacheManager getNameStore() {
        return MemberCacheManager.getInstance();
    }

    private static UserManager getCache() {
        return UserManager.getInstance();
    }
}
