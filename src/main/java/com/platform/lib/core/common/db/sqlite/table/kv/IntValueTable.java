package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * IntValueTable.
 */
public class IntValueTable {
    private Object database;
    private String namespace;

    public IntValueTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
