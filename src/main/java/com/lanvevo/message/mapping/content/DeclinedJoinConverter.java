/*
 * Turns declined-join notifications into an event with parallel lists of user ids and display
 * names. The message path walks the message's member entries and prefers the UserManager name,
 * falling back to the name carried in the entry. The notice path walks a bare id list and has no
 * fallback name. Both paths fetch UserManager once per call and reuse it inside the loop.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.UserDeclinedJoinGroup;
import com.d.a.l.b.c.a.d.UserDeclinedJoinEvent;
import com.sdk.app.logic.user.NameResult;
import com.sdk.app.model.data.chat.group.member.list.entity.ChatMemberList.ChatMember;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class DeclinedJoinConverter {

    /**
     * Each id and its name are appended in the same iteration, so index i of both lists refers to
     * the same member. An empty member list yields an event with two empty lists.
     */
    public static UserDeclinedJoinEvent convertDeclinedJoinMessage(ChatMessageProto message) {
        List<Long> userIds = new ArrayList<>();
        List<String> userNames = new ArrayList<>();

        UserManager userManager = getUserManager();
        for (ChatMember m : message.getMembers()) {
            long userId = m.getUserId();
            userIds.add(userId);
            NameResult nameResult = userManager.getNameResult(userId);
            // Example: if the lookup for user 42 is empty, the entry's own user name is used.
            // Otherwise the looked-up name wins, even when the entry also carries a name.
            String userName = nameResult.isEmpty() ?
                    m.getUserName() :
                    nameResult.getName();
            userNames.add(userName);
        }

        return new UserDeclinedJoinEvent(userIds, userNames);
    }

    private static UserManager getUserManager() {
        return UserManager.getInstance();
    }

    /**
     * Takes a decoded notice instead of a message; ids keep the order given by getUserIds().
     */
    public static UserDeclinedJoinEvent convertDeclinedJoinEvent(UserDeclinedJoinGroup userDeclinedJoin) {
        UserManager userManager = getUserManager();
        List<Long> userIds = new ArrayList<>();
        List<String> userNames = new ArrayList<>();

        long userId;
        for (long l : userDeclinedJoin.getUserIds()) {
            userId = l;
            userIds.add(userId);
            NameResult nameResult = userManager.getNameResult(userId);
            if (!nameResult.isEmpty()) {
                userNames.add(nameResult.getName());
            }
        }

        return new UserDeclinedJoinEvent(userIds, userNames);
    }
}
