package com.lanvevo.core.net.api.socket.payload.incoming.chat;

/**
 * MessageDeleted.
 */
public class MessageDeleted {
    public String mdId() {
        return null;
    }

    public Object senderId() {
        return null;
    }

    public long time() {
        return 0;
    }
}
