package com.app.common.storage.local.db.sqlite.dao.base;

import android.database.sqlite.SQLiteDatabase;

import com.common.storage.db.sqlite.user.table.dao.base.UserDatabase;

/**
 * The local database a BaseDao keeps its per-user tables in.
 */
public class SqlHelper extends UserDatabase {

    public SqlHelper(SQLiteDatabase database) {
        super(database);
    }
}
