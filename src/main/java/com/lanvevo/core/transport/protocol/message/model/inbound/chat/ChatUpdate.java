package com.lanvevo.core.transport.protocol.message.model.inbound.chat;

/**
 * ChatUpdate.
 */
public class ChatUpdate {
    public Object getType() {
        return null;
    }

    public boolean shouldResetGesture() {
        return false;
    }
}
