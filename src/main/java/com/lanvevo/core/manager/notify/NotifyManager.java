package com.lanvevo.core.manager.notify;

import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.manager.CacheManager;

/**
 * Decides which received messages the user is told of: a message of a muted chat is not; every
 * other one goes to the app's event bus, where the notifications are shown.
 */
public class NotifyManager {
    private static final NotifyManager INSTANCE = new NotifyManager();

    public static NotifyManager getInstance() {
        return INSTANCE;
    }

    /** Whether the chat is muted; chats of every type keep their mute mark in their state. */
    public boolean isRoomMuted(long roomId, ChatType chatType) {
        Optional<ChatState> state = CacheManager.getInstance().find(roomId);
        return state.isPresent() && state.get().isMuted();
    }

    public void show(MessageInfo message) {
        if (!isRoomMuted(message.ownerId(), message.getChatType())) {
            EventDispatcher.getInstance().dispatch(message);
        }
    }
}
