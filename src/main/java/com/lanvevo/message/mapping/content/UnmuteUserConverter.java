/*
 * Builds an unmute event that lists the affected users as parallel id and name lists, with every
 * name resolved through the member cache for one chat. One method reads the members and chat id
 * from a synced message. The other takes a notice's id list and a chat id supplied by the caller.
 * It mirrors MuteUserConverter for the opposite action.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.UnmuteUserInGroup;
import com.d.a.l.b.c.a.d.UnmuteUserEvent;
import com.sdk.app.model.data.chat.group.member.list.entity.ChatMemberList.ChatMember;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public class UnmuteUserConverter {

    private static MemberCacheManager getAccountManager() {
        return MemberCacheManager.getInstance();
    }

    /**
     * Used for UNMUTE_USER_IN_GROUP in SystemMessageConverter. Names are looked up under the
     * message's own chat id, and both lists follow the member order.
     */
    public static UnmuteUserEvent listUnmutedUsersFromMessage(ChatMessageProto message) {
        List<Long> userIds = new ArrayList<>();
        List<String> userNames = new ArrayList<>();

        for (ChatMember m : message.getMembers()) {
            long userId = m.getUserId();
            userIds.add(userId);
            userNames.add(getAccountManager().getMemberName(message.getChatId(), userId));
        }

        return new UnmuteUserEvent(userIds, userNames);
    }


    /**
     * chatId must be the chat the notice came from, because names are looked up per chat. Ids keep
     * the order given by getUserIds().
     */
    public static UnmuteUserEvent listUnmutedUsersFromMemberList(UnmuteUserInGroup unmuteUser, long chatId) {
        List<Long> userIds = new ArrayList<>();
        List<String> userNames = new ArrayList<>();

        for (long userId : unmuteUser.getUserIds()) {
            userIds.add(userId);
            userNames.add(getAccountManager().getMemberName(chatId, userId));
        }

        return new UnmuteUserEvent(userIds, userNames);
    }

}
