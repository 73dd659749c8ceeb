package com.messaging.sdk.model.state;

/**
 * SessionStateRecord.
 */
public class SessionStateRecord {
    public SessionStateRecord(long a0, String a1, int a2, String a3, long a4) {
    }

    public Object getDescription() {
        return null;
    }

    public Object getGroupId() {
        return null;
    }

    public Object getGroupName() {
        return null;
    }

    public Object getIconUrl() {
        return null;
    }

    public Object getName() {
        return null;
    }
}
