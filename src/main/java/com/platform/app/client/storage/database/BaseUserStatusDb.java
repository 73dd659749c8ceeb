package com.platform.app.client.storage.database;

/**
 * BaseUserStatusDb.
 */
public class BaseUserStatusDb {
    public void clearAll() {
    }

    public Object getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
