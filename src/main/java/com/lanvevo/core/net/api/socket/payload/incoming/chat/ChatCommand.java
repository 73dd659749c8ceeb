package com.lanvevo.core.net.api.socket.payload.incoming.chat;

/**
 * ChatCommand.
 */
public class ChatCommand {
    public void action() {
    }

    public long ownerId() {
        return 0;
    }

    public Object targetId() {
        return null;
    }

    public Object value() {
        return null;
    }
}
