package com.platform.lib.core.common.db.sqlite.base;

/**
 * BaseContactMetadataDb.
 */
public class BaseContactMetadataDb {
    public void clearAll() {
    }

    public Object getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
