package com.platform.lib.core.common.db.sqlite.base;

/**
 * BaseDb.
 */
public class BaseDb {
    public Object getDatabase() {
        return null;
    }

    public String getNamespace() {
        return null;
    }
}
