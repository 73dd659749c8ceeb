package com.platform.app.client.storage.store;

/**
 * SelfDestructCursorStore.
 */
public class SelfDestructCursorStore {
    private Object database;
    private String namespace;

    public SelfDestructCursorStore(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
