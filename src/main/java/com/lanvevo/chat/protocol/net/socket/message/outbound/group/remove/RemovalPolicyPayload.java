package com.lanvevo.chat.protocol.net.socket.message.outbound.group.remove;

import com.core.common.event.chat.group.StickerChangedEvent;
import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.lanvevo.chat.event.model.group.GroupMessageEvent;
import com.lanvevo.chat.event.model.group.GroupUpdateEvent;

/**
 * RemovalPolicyPayload.
 */
public class RemovalPolicyPayload {
    private long userId;
    private long chatId;
    private Object policy;

    public RemovalPolicyPayload(long userId, long chatId, Long a2, Object policy) {
        this.userId = userId;
        this.chatId = chatId;
        this.policy = policy;
    }

    public void onGroupMessage(GroupMessageEvent a0) {
    }

    public void onGroupUpdate(GroupUpdateEvent a0) {
    }

    public void onMessageRevoked(MessageRevokedEvent a0) {
    }

    public void onStickerChanged(StickerChangedEvent a0) {
    }
}
