package com.platform.app.client.storage.database;

/**
 * BaseCommonDb.
 */
public class BaseCommonDb {
    protected String getNamespace() {
        return "";
    }
}
