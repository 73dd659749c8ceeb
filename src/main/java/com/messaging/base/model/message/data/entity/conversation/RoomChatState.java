package com.messaging.base.model.message.data.entity.conversation;

/**
 * RoomChatState.
 */
public enum RoomChatState {
    CHATTING, NORMAL;

    public long getCcs() {
        return 0;
    }

    public long getCs() {
        return 0;
    }

    public Object getId() {
        return null;
    }

    public long getOrcs() {
        return 0;
    }

    public long getUrccs() {
        return 0;
    }
}
