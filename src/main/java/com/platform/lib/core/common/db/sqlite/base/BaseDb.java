package com.platform.lib.core.common.db.sqlite.base;

import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

/**
 * BaseDb.
 */
public class BaseDb {
    public SqlQueue getDatabase() {
        return null;
    }

    protected String getNamespace() {
        return "";
    }
}
