package com.app.client.data.db.dao;

/**
 * KeyStore.
 */
public class KeyStore {
    private Object database;
    private String namespace;

    public KeyStore(Object database, String namespace, String a2) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }

    public Object get(long a0, long a1) {
        return null;
    }

    public Object getAll(long a0) {
        return null;
    }

    public Object remove(long a0, long a1) {
        return null;
    }

    public Object update(long a0, long a1, long a2) {
        return null;
    }
}
