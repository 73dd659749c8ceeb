package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * CursorTable.
 */
public class CursorTable {
    private Object database;
    private String namespace;

    public CursorTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
