package com.core.lib.common.base.storage.sql.connection.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.storage.db.sqlite.user.table.dao.base.UserDatabase;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local SQLite connection. Statements run in one transaction, in the order given; queries
 * return each row as a map from column name to its text value.
 */
public class Database extends UserDatabase {
    public Database(SQLiteDatabase db) {
        super(db);
    }

    /** For a database that opens its connection itself, when first asked for it. */
    protected Database() {
        super();
    }

    /** The database the queue works on. */
    public Database(SqlQueue queue) {
        this(queue.getDatabase(queue.getName()));
    }

    public SQLiteDatabase getSqlDatabase() {
        return getDatabase();
    }

    public synchronized void execute(String sql, Object... args) {
        getSqlDatabase().execSQL(sql, args);
    }

    public synchronized void execute(List<String> statements) {
        getSqlDatabase().beginTransaction();
        try {
            for (String sql : statements) {
                getSqlDatabase().execSQL(sql);
            }
            getSqlDatabase().setTransactionSuccessful();
        } finally {
            getSqlDatabase().endTransaction();
        }
    }

    public synchronized List<Map<String, String>> query(String sql, String... args) {
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = getSqlDatabase().rawQuery(sql, args);
        try {
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < names.length; i++) {
                    row.put(names[i], cursor.isNull(i) ? null : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public int getVersion() {
        return getSqlDatabase().getVersion();
    }
}
