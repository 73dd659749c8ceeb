package com.core.sdk.model.contact;

/**
 * A receipt that a chat (owner) was read up to a message: the receipt's id, the message and the
 * chat.
 */
public class ReadReceipt {
    private final long id;
    private final long messageId;
    private final long ownerId;

    public ReadReceipt(long id, long messageId, long ownerId) {
        this.id = id;
        this.messageId = messageId;
        this.ownerId = ownerId;
    }

    public long getId() {
        return id;
    }

    public long messageId() {
        return messageId;
    }

    public long ownerId() {
        return ownerId;
    }
}
