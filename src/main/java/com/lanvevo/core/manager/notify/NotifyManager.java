package com.lanvevo.core.manager.notify;

import com.core.data.chat.type.ChatType;
import com.kit.core.data.store.ChatStateCache;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.core.event.dispatch.EventDispatcher;

/**
 * Decides which received messages the user is told of: a message of a muted chat is not; every
 * other one goes to the app's event bus, where the notifications are shown.
 */
public class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    /** Whether the chat is muted; chats of every type keep their mute mark in their cached state. */
    public boolean isRoomMuted(long roomId, ChatType chatType) {
        return ChatStateCache.getInstance().get(roomId).isMuted();
    }

    public void show(MessageInfo message) {
        if (!isRoomMuted(message.ownerId(), message.getChatType())) {
            EventDispatcher.getInstance().dispatch(message);
        }
    }
}
