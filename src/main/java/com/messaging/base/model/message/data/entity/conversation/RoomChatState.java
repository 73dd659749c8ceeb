package com.messaging.base.model.message.data.entity.conversation;

/**
 * RoomChatState.
 */
public class RoomChatState {
    public static final int CHATTING = 0;
    public static final int NORMAL = 0;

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
