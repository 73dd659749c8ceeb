package com.lanvevo.chat.protocol.net.socket.message.event.group;

import com.core.common.type.chat.TransEventType;
import com.core.data.chat.type.ChatType;

/**
 * TransEvent.
 */
public class TransEvent {
    private Object chatId;
    private Object key;
    private Object destructTime;
    private final TransEventType type;

    public TransEvent(ChatType chatType, Object chatId, TransEventType type, Object key, Object destructTime) {
        this.chatId = chatId;
        this.key = key;
        this.destructTime = destructTime;
        this.type = type;
    }

    public long getChatId() {
        return (long) chatId;
    }

    public int getDuration() {
        return 0;
    }

    public long getSeq() {
        return 0;
    }

    public TransEventType getType() {
        return type;
    }
}
