package com.lanvevo.chat.event.listener.base;

import com.core.common.event.chat.group.StickerChangedEvent;
import com.core.common.event.chat.group.message.revoke.MessageRevokedEvent;
import com.lanvevo.chat.event.listener.api.GroupEventListener;
import com.lanvevo.chat.event.model.group.GroupMessageEvent;
import com.lanvevo.chat.event.model.group.GroupUpdateEvent;

/**
 * A group event listener that ignores every event; a listener overrides only the ones it wants.
 */
public class GroupEventListenerAdapter implements GroupEventListener {

    @Override
    public void onGroupMessage(GroupMessageEvent event) {
    }

    @Override
    public void onGroupUpdate(GroupUpdateEvent event) {
    }

    @Override
    public void onMessageRevoked(MessageRevokedEvent event) {
    }

    @Override
    public void onStickerChanged(StickerChangedEvent event) {
    }
}
