package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * TextTable.
 */
public class TextTable {
    private Object database;
    private String namespace;

    public TextTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
