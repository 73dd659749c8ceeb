package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * IdSetTable.
 */
public class IdSetTable {
    private Object database;
    private String namespace;

    public IdSetTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
