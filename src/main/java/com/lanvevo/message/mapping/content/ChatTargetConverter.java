/*
 * Builds a revoke event that pairs a user id with a display name. For private and secured private
 * chats the name comes from the user directory; for every other chat type it comes from the member
 * cache for that chat. One method takes a group revoke notice and gets the chat type and id from
 * its caller. The other reads all three values from a synced chat message.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.RevokeMessage;
import com.d.a.l.b.c.a.d.RevokeMessageEvent;
import com.core.data.chat.type.ChatType;
import com.lanvevo.core.manager.MemberCacheManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class ChatTargetConverter {

    /**
     * chatType and chatId must describe the chat the notice belongs to, because they choose the
     * name source and key the member-cache lookup.
     */
    public static RevokeMessageEvent convertChatTarget(RevokeMessage message,
                                                       ChatType chatType, long chatId) {
        long userId = message.getMessageId();
        String name;
        if (chatType == ChatType.PRIVATE_CHAT
                || chatType == ChatType.SECURED_PRIVATE_CHAT) {
            name = getUserManager().getUserName(userId);
        } else {
            name = getAccountManager().getMemberName(chatId, userId);
        }

        return new RevokeMessageEvent(userId, name);
    }

    /**
     * SystemMessageConverter calls this for REVOKE_MESSAGE. The user id is the message target's
     * id, and the chat type and chat id that choose the name source come from the message itself.
     */
    public static RevokeMessageEvent convertMessageChatTarget(ChatMessageProto msg) {
        long userId = msg.getTarget().getId();
        String name;

        ChatType chatType = msg.getChatType();
        long chatId = msg.getChatId();
        if (chatType == ChatType.PRIVATE_CHAT
                || chatType == ChatType.SECURED_PRIVATE_CHAT) {
            name = getUserManager().getUserName(userId);
        } else {
            name = getAccountManager().getMemberName(chatId, userId);
        }

        return new RevokeMessageEvent(userId, name);
    }

    /**
     * Returns the shared member cache, whose name lookup is keyed by both chat id and user id.
     */
    private static MemberCacheManager getAccountManager() {
        return MemberCacheManager.getInstance();
    }

    private static UserManager getUserManager() {
        return UserManager.getInstance();
    }
}
