package com.lanvevo.chat.protocol.net.socket.message.event.group;

import java.util.List;

/**
 * BatchUpdate.
 */
public class BatchUpdate {
    public List<MessageUpdate> getUpdates() {
        return new java.util.ArrayList<>();
    }
}
