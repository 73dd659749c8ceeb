package com.common.storage.db.sqlite.user.table.dao.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A table kept once per user in a UserDatabase ("namespace_name_uid"). A user's table, with its
 * indexes, is created the first time it is used.
 */
public abstract class UserTableDao {
    private final UserDatabase database;
    private final String namespace;
    private final Set<Long> createdTables = ConcurrentHashMap.newKeySet();

    protected UserTableDao(UserDatabase database, String namespace) {
        this.database = database;
        this.namespace = namespace;
    }

    public abstract String getTableName();

    protected abstract ImmutableList<String> getCreateTableSql(long uid);

    protected String tableName(long uid) {
        String base = getTableName() + "_" + uid;
        return namespace == null || namespace.isEmpty() ? base : namespace + "_" + base;
    }

    /** Doubles single quotes, so the text fits in a quoted SQL literal. */
    protected static String escape(String value) {
        return com.sdk.common.sql.SqlEscaper.escape(value);
    }

    protected void execSql(long uid, String sql) {
        ensureTable(uid);
        db().execSQL(sql);
    }

    /** Runs the statements in one transaction: all or none. */
    protected void execSqls(long uid, List<String> sqls) {
        ensureTable(uid);
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Each row as column name to text. */
    protected List<Map<String, String>> queryRows(long uid, String sql) {
        ensureTable(uid);
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, null);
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
    protected List<String> queryStrings(long uid, String sql) {
        ensureTable(uid);
        List<String> values = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /** The first column of the first row; absent when there is no row or it is NULL. The args fill the ?s. */
    protected Optional<Long> queryOptionalLong(long uid, String sql, String... args) {
        ensureTable(uid);
        Cursor cursor = db().rawQuery(sql, args);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return Optional.of(cursor.getLong(0));
            }
            return Optional.absent();
        } finally {
            cursor.close();
        }
    }

    /** The first column of the first row, 0 when there is none. */
    protected long queryLong(long uid, String sql, String... args) {
        return queryOptionalLong(uid, sql, args).or(0L);
    }

    protected int queryInt(long uid, String sql, String... args) {
        return (int) queryLong(uid, sql, args);
    }

    /** The first column of the first row as text, null when there is none. */
    protected String queryString(long uid, String sql) {
        ensureTable(uid);
        Cursor cursor = db().rawQuery(sql, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** True when the first column of the first row is a non-zero number. */
    protected boolean queryBoolean(long uid, String sql) {
        return queryLong(uid, sql) != 0L;
    }

    private synchronized void ensureTable(long uid) {
        if (!createdTables.contains(uid)) {
            for (String sql : getCreateTableSql(uid)) {
                db().execSQL(sql);
            }
            createdTables.add(uid);
        }
    }

    private SQLiteDatabase db() {
        return database.getDatabase();
    }

    /** Empties this table for every user. */
    public void clear() {
        SQLiteDatabase db = db();
        String prefix = (namespace == null || namespace.isEmpty() ? "" : namespace + "_") + getTableName() + "_";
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
