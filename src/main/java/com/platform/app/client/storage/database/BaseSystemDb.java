package com.platform.app.client.storage.database;

/**
 * BaseSystemDb.
 */
public class BaseSystemDb {
    protected String getNamespace() {
        return "";
    }
}
