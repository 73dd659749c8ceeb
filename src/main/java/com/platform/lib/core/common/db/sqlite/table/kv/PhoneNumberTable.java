package com.platform.lib.core.common.db.sqlite.table.kv;

/**
 * PhoneNumberTable.
 */
public class PhoneNumberTable {
    private Object database;
    private String namespace;

    public PhoneNumberTable(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
