package com.platform.app.client.storage.database;

/**
 * BaseSystemDb.
 */
public class BaseSystemDb {
    public String getNamespace() {
        return null;
    }
}
