package com.lanvevo.chat.event.listener.api;

import com.core.common.event.chat.group.StickerChangedEvent;
import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.lanvevo.chat.event.model.group.GroupMessageEvent;
import com.lanvevo.chat.event.model.group.GroupUpdateEvent;

/**
 * Told of the events of group chats: a message arrived, the group changed, a message was revoked,
 * the group's stickers changed.
 */
public interface GroupEventListener {

    void onGroupMessage(GroupMessageEvent event);

    void onGroupUpdate(GroupUpdateEvent event);

    void onMessageRevoked(MessageRevokedEvent event);

    void onStickerChanged(StickerChangedEvent event);
}
