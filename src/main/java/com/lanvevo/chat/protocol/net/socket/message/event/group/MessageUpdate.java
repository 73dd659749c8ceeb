package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * MessageUpdate.
 */
public class MessageUpdate {
    public long getChatId() {
        return 0;
    }

    public String getKey() {
        return "";
    }

    public long getSenderId() {
        return 0;
    }

    public long getSeq() {
        return 0;
    }
}
