package com.platform.app.client.storage.database;

/**
 * BasePrivateChatDb.
 */
public class BasePrivateChatDb {
    public void clearAll() {
    }

    public Object getDatabase() {
        return null;
    }

    public String getNamespace() {
        return null;
    }
}
