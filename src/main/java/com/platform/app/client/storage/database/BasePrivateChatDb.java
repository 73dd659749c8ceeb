package com.platform.app.client.storage.database;

import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

/**
 * BasePrivateChatDb.
 */
public class BasePrivateChatDb {
    public void clearAll() {
    }

    public SqlQueue getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
