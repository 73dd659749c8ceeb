package com.platform.app.client.storage.database;

/**
 * BaseEmptyDb.
 */
public class BaseEmptyDb {
    protected String getNamespace() {
        return "";
    }
}
