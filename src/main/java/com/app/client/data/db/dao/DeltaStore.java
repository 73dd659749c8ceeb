package com.app.client.data.db.dao;

import com.selvevik.client.domain.chat.Payload;

/**
 * DeltaStore.
 */
public class DeltaStore {
    private Object database;
    private String namespace;

    public DeltaStore(Object database, String namespace, String a2) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }

    public Object getAll(long a0) {
        return null;
    }

    public Object remove(long a0, String a1, Payload a2) {
        return null;
    }

    public Object update(long a0, String a1, Payload a2) {
        return null;
    }
}
