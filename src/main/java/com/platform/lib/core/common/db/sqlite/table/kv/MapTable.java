package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * MapTable.
 */
public class MapTable {
    private Object database;
    private String namespace;

    public MapTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public void deleteAll() {
    }
}
