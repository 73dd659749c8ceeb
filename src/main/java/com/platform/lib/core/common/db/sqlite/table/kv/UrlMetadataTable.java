package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * UrlMetadataTable.
 */
public class UrlMetadataTable {
    private Object database;
    private String namespace;

    public UrlMetadataTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
