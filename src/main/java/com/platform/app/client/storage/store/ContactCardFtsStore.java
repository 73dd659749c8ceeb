package com.platform.app.client.storage.store;

/**
 * ContactCardFtsStore.
 */
public class ContactCardFtsStore {
    private Object database;
    private String namespace;

    public ContactCardFtsStore(Object database, String namespace, String tableName) {
        this.database = database;
        this.namespace = namespace;
    }

    public void deleteAll() {
    }
}
