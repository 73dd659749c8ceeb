package com.core.base.common.lib.storage.sql.table.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A table kept once per signed-in user ("name_userId") in one database of the queue. The table of
 * a user is created the first time that user's table is used.
 */
public abstract class TableDao {
    private final SqlQueue queue;
    private final String baseName;
    private final Set<Long> createdTables = ConcurrentHashMap.newKeySet();

    protected TableDao(SqlQueue queue, String baseName) {
        this.queue = queue;
        this.baseName = baseName;
    }

    protected abstract String getTableName();

    protected abstract ImmutableList<String> getCreateTableSql(long userId);

    protected String tableNameOf(long userId) {
        return getTableName() + "_" + userId;
    }

    protected void execute(long userId, String sql) {
        ensureTable(userId);
        database().execSQL(sql);
    }

    /** Runs the statements in one transaction: all or none. */
    protected void executeBatch(List<String> sqlItems) {
        SQLiteDatabase database = database();
        synchronized (database) {
            database.beginTransaction();
            try {
                for (String sql : sqlItems) {
                    database.execSQL(sql);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    protected void executeBatch(long userId, List<String> sqlItems) {
        ensureTable(userId);
        executeBatch(sqlItems);
    }

    /** Each row as column name to text. */
    protected List<Map<String, String>> query(long userId, String sql) {
        ensureTable(userId);
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, null);
        try {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cursor.isNull(i) ? null : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first column of each row. */
    protected List<String> queryStrings(long userId, String sql) {
        ensureTable(userId);
        List<String> values = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /** Makes text safe inside a quoted SQL literal: single quotes are doubled. */
    protected static String encode(String value) {
        return com.sdk.common.sql.SqlEscaper.escape(value);
    }

    /** A text column as read back; SQLite already returns it without the doubled quotes. */
    protected static String decode(String value) {
        return value == null ? "" : value;
    }

    private void ensureTable(long userId) {
        if (!createdTables.contains(userId)) {
            synchronized (createdTables) {
                if (!createdTables.contains(userId)) {
                    for (String sql : getCreateTableSql(userId)) {
                        database().execSQL(sql);
                    }
                    createdTables.add(userId);
                }
            }
        }
    }

    private SQLiteDatabase database() {
        return queue.getDatabase(baseName);
    }

    /** Empties this table for every user. */
    public void clear() {
        SQLiteDatabase db = database();
        String prefix = getTableName() + "_";
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        try {
            while (cursor.moveToNext()) {
                String table = cursor.getString(0);
                if (table.startsWith(prefix) && table.substring(prefix.length()).matches("[0-9_]+")) {
                    tables.add(table);
                }
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }
}
