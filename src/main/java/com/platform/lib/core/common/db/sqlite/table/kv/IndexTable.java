package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * IndexTable.
 */
public class IndexTable {
    private Object database;
    private String namespace;

    public IndexTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public void deleteAll() {
    }
}
