package com.platform.app.client.storage.database;

import com.core.lib.common.base.storage.sql.connection.local.Database;

/**
 * BaseGroupChatDb.
 */
public class BaseGroupChatDb {
    public void clearAll() {
    }

    public Database getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
