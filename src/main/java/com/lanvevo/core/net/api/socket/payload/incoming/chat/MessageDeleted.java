package com.lanvevo.core.net.api.socket.payload.incoming.chat;

/**
 * MessageDeleted.
 */
public class MessageDeleted {
    public String mdId() {
        return "";
    }

    public long senderId() {
        return 0;
    }

    public long time() {
        return 0;
    }
}
