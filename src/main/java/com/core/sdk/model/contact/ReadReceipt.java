package com.core.sdk.model.contact;

/**
 * ReadReceipt.
 */
public class ReadReceipt {
    public Object getId() {
        return null;
    }

    public long messageId() {
        return 0;
    }

    public long ownerId() {
        return 0;
    }
}
