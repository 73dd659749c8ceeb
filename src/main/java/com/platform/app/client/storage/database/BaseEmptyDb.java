package com.platform.app.client.storage.database;

/**
 * BaseEmptyDb.
 */
public class BaseEmptyDb {
    public String getNamespace() {
        return null;
    }
}
