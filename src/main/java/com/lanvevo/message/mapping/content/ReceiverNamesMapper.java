/*
 * Lists the names of members who left a group in a QuitGroupEvent, either from a synced message or
 * from a QuitGroup notice plus a chat id. Both forms skip any user that UserChecker reports as
 * secured, and neither keeps ids. The proto form uses the cached member name, or else the
 * message's name. The notice form prefers UserManager, then the member alias, then the cached
 * member name, and drops results that are null or empty.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.QuitGroup;
import com.app.client.model.GroupMember;
import com.d.a.l.b.c.a.d.QuitGroupEvent;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import com.google.common.base.Strings;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class ReceiverNamesMapper {

    public static QuitGroupEvent toReceiverNames(ChatMessageProto proto) {

        List<String> quitters = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        List<MemberInfo> members = proto.getMembers();
        for (MemberInfo member : members) {

            long userId = member.getUserId();
            // Secured users are left out of the list entirely.
            if (UserChecker.getInstance().isSecured(userId)) {
                // do nothing
            } else {
                String name = nameStore.getMemberName(proto.getChatId(), userId);
                // The fallback name from the message is added even when it is null or empty.
                if (Strings.isNullOrEmpty(name)) {
                    name = member.getName();
                    quitters.add(name);
                } else {
                    quitters.add(name);
                }
            }
        }

        return new QuitGroupEvent(quitters);
    }

    public static QuitGroupEvent toReceiverNames(QuitGroup quitGroup, long chatId) {

        List<String> names = new ArrayList<>();

        MemberCacheManager nameStore = getNameStore();
        UserManager cache = getCache();
        for (GroupMember member:quitGroup.getMembers()) {
            long userId = member.getUserId();

            // This is the same secured check as in the proto form, applied before any name lookup.
            if ( UserChecker.getInstance().isSecured(userId)) {
                continue;
            }

            String name = null;
            // prefer name from user
            if (cache.hasUser(userId)) {
                name = cache.getUserName(userId);
            } else {
                // from message
                if (member.getAlias().isPresent()) {
                    name = member.getAlias().get();
                } else {
                    // from cache
                    name = nameStore.getMemberName(chatId, userId);
                }
            }

            // Null or empty names are skipped, so the list can be shorter than the notice's member
            // list.
            if (Strings.isNullOrEmpty(name)) {
                continue;
            }

            names.add(name);
        }

        return new QuitGroupEvent(names);
    }

    private static MemberCacheManager getNameStore() {
        return MemberCacheManager.getInstance();
    }

    private static UserManager getCache() {
        return UserManager.getInstance();
    }
}
