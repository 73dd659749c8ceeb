package com.platform.app.client.storage.store;

/**
 * IndexPendingQueue.
 */
public class IndexPendingQueue {
    private Object database;
    private String namespace;

    public IndexPendingQueue(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }
}
