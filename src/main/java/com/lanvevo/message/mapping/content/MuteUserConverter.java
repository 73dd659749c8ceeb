/*
 * Builds a mute event that lists the affected users as parallel id and name lists, with every name
 * resolved through the member cache for one chat. One method reads the members and chat id from a
 * synced message. The other takes a notice's id list and a chat id supplied by the caller.
 * UnmuteUserConverter has the same shape for the opposite action.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.MuteUserInGroup;
import com.d.a.l.b.c.a.d.MuteUserEvent;
import com.sdk.app.model.data.chat.group.member.list.entity.ChatMemberList.ChatMember;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

import java.util.ArrayList;
import java.util.List;

public final class MuteUserConverter {

    private static MemberCacheManager getAccountManager() {
        return MemberCacheManager.getInstance();
    }

    /**
     * Used for MUTE_USER_IN_GROUP in SystemMessageConverter. Every member's name is looked up
     * under the message's own chat id, and both lists follow the member order.
     */
    public static MuteUserEvent listMutedUsersFromMessage(ChatMessageProto message) {
        List<Long> userIds = new ArrayList<>();
        List<String> userNames = new ArrayList<>();

        for (ChatMember m : message.getMembers()) {
            long userId = m.getUserId();
            userIds.add(userId);
            userNames.add(getAccountManager().getMemberName(message.getChatId(), userId));
        }

        return new MuteUserEvent(userIds, userNames);
    }

    /**
     * chatId must be the chat the notice came from, because names are looked up per chat. Ids keep
     * the order given by getUserIds().
     */
    public static MuteUserEvent listMutedUsersFromMemberList(MuteUserInGroup muteUser, long chatId) {
        List<Long> userIds = new ArrayList<>();
        List<String> userNames = new ArrayList<>();

        for (long userId : muteUser.getUserIds()) {
            userIds.add(userId);
            userNames.add(getAccountManager().getMemberName(chatId, userId));
        }

        return new MuteUserEvent(userIds, userNames);
    }

}
