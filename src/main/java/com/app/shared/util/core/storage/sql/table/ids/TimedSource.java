package com.app.shared.util.core.storage.sql.table.ids;

import java.util.Collection;

/**
 * TimedSource.
 */
public class TimedSource {
    private Object database;
    private String namespace;

    public TimedSource(Object database, String namespace, String a2) {
        this.database = database;
        this.namespace = namespace;
    }

    public Object clear() {
        return null;
    }

    public Collection<? extends Long> load(long a0) {
        return new java.util.ArrayList<>();
    }
}
