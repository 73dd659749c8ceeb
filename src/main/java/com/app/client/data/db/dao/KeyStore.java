package com.app.client.data.db.dao;

import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.BetaRecord;
import java.util.List;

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

    public List<BetaRecord> getAll(long a0) {
        return new java.util.ArrayList<>();
    }

    public Object remove(long a0, long a1) {
        return null;
    }

    public void save(long a0, AlphaRecord a1) {
    }

    public Object update(long a0, long a1, long a2) {
        return null;
    }
}
