package com.platform.app.client.storage.database;

/**
 * BaseGroupSettingsDb.
 */
public class BaseGroupSettingsDb {
    public void clearAll() {
    }

    public Object getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
