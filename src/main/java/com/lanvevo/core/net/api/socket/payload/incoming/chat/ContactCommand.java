package com.lanvevo.core.net.api.socket.payload.incoming.chat;

/**
 * ContactCommand.
 */
public class ContactCommand {
    public void code() {
    }

    public Object contactId() {
        return null;
    }
}
