package com.platform.app.client.storage.database;

/**
 * BaseMessageCursorDb.
 */
public class BaseMessageCursorDb {
    public void clearAll() {
    }

    public Object getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
