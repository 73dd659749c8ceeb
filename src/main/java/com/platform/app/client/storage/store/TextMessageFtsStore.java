package com.platform.app.client.storage.store;

/**
 * TextMessageFtsStore.
 */
public class TextMessageFtsStore {
    private Object database;
    private String namespace;

    public TextMessageFtsStore(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public void deleteAll() {
    }
}
