package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * MessageAck.
 */
public class MessageAck {
    public long getChatId() {
        return 0;
    }

    public long getSeq() {
        return 0;
    }
}
