package com.platform.app.client.storage.database;

/**
 * BaseChatIndexDb.
 */
public class BaseChatIndexDb {
    public void clearAll() {
    }

    public Object getDatabase() {
        return null;
    }

    public String getNamespace() {
        return null;
    }
}
