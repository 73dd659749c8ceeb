package com.platform.app.client.storage.database;

import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

/**
 * BaseChatIndexDb.
 */
public class BaseChatIndexDb {
    public void clearAll() {
    }

    public SqlQueue getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
