package com.common.storage.db.sqlite.user.table.dao.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * A database that keeps one table per signed-in user for each kind of record.
 */
public class UserDatabase {
    private final SQLiteDatabase database;

    public UserDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /** For a database that opens its connection itself, when first asked for it. */
    protected UserDatabase() {
        this(null);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
