package com.app.client.data.db.dao;

import com.app.client.data.model.record.AlphaRecord;
import com.app.client.data.model.record.DeltaRecord;
import com.selvevik.client.domain.chat.Payload;
import java.util.List;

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

    public List<AlphaRecord> getAll(long a0) {
        return new java.util.ArrayList<>();
    }

    public Object remove(long a0, String a1, Payload a2) {
        return null;
    }

    public void save(long a0, DeltaRecord a1) {
    }

    public Object update(long a0, String a1, Payload a2) {
        return null;
    }
}
