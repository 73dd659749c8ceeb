package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * BatchUpdate.
 */
public class BatchUpdate {
    public Object getUpdates() {
        return null;
    }
}
