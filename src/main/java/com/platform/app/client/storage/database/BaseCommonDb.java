package com.platform.app.client.storage.database;

/**
 * BaseCommonDb.
 */
public class BaseCommonDb {
    public String getNamespace() {
        return null;
    }
}
