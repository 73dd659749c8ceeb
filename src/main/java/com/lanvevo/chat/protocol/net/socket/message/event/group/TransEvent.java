package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * TransEvent.
 */
public class TransEvent {
    public long getChatId() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public long getSeq() {
        return 0;
    }

    public Object getType() {
        return null;
    }
}
