package com.lanvevo.facade.event.listener.api;

import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.shared.domain.event.push.message.revoke.MessageDeletedEvent;

/** Hears the revoking and deleting of the messages of a chat. */
public interface RedPacketEventCallback {

    void onMessageRevoked(MessageRevokedEvent event);

    void onMessageDeleted(MessageDeletedEvent event);
}
