package com.app.client.feature.recipient.event;

/**
 * RecipientUpdate.
 */
public class RecipientUpdate {
    public long getRecordId() {
        return 0;
    }

    public String getUid() {
        return "";
    }

    public String mdId() {
        return "";
    }

    public long ownerId() {
        return 0;
    }
}
