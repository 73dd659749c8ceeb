package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * PeerReadUpdate.
 */
public class PeerReadUpdate {
    public long getChatId() {
        return 0;
    }

    public String getKey() {
        return "";
    }

    public Object getReadTime() {
        return null;
    }

    public long getUserId() {
        return 0;
    }
}
