package com.lanvevo.facade.event.listener.base;

import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.lanvevo.facade.event.listener.api.RedPacketEventCallback;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;

/** A RedPacketEventCallback that ignores every event; subclasses override what they need. */
public class RedPacketBaseListener implements RedPacketEventCallback {

    @Override
    public void onMessageRevoked(MessageRevokedEvent event) {
    }

    @Override
    public void onMessageDeleted(MessageDeletedEvent event) {
    }
}
