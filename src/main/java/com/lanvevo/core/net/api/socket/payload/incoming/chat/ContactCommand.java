package com.lanvevo.core.net.api.socket.payload.incoming.chat;

/**
 * A pushed change to one contact: its code tells what changed, and the contact it names.
 */
public class ContactCommand {
    private final int code;
    private final long contactId;

    public ContactCommand(int code, long contactId) {
        this.code = code;
        this.contactId = contactId;
    }

    public int code() {
        return code;
    }

    public long contactId() {
        return contactId;
    }
}
