package com.platform.lib.core.common.db.sqlite.base;

import com.app.client.core.api.access.ComponentAccessor;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

/**
 * A set of the app's tables: they live in the app's SQL queue, in the database its namespace
 * names.
 */
public abstract class BaseDb {
    public SqlQueue getDatabase() {
        return ComponentAccessor.getQueue();
    }

    protected abstract String getNamespace();
}
