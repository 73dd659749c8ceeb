package com.app.client.data.db.dao;

import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.FlagRecord;
import java.util.List;

/**
 * NameStore.
 */
public class NameStore {
    private Object database;
    private String namespace;

    public NameStore(Object database, String namespace, String a2) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object add(long a0, String a1) {
        return null;
    }

    public Object clear() {
        return null;
    }

    public List<AlphaRecord> getAll(long a0) {
        return new java.util.ArrayList<>();
    }

    public Object remove(long a0, String a1) {
        return null;
    }

    public void save(long a0, FlagRecord a1) {
    }
}
