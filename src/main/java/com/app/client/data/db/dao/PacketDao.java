package com.app.client.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One table of packets waiting to be sent ("namespace_tableName"), with a row per user and target.
 * The table is created the first time it is used; values are bound as parameters.
 */
abstract class PacketDao {
    private final SqlQueue queue;
    private final String baseName;
    private final String tableName;
    private volatile boolean created;

    PacketDao(SqlQueue queue, String baseName, String tableName) {
        this.queue = queue;
        this.baseName = baseName;
        this.tableName = baseName == null || baseName.isEmpty() ? tableName : baseName + "_" + tableName;
    }

    /** The column definitions after the `uid` column, with the primary key. */
    protected abstract String getColumns();

    protected final String table() {
        return "`" + tableName + "`";
    }

    private SQLiteDatabase database() {
        SQLiteDatabase database = queue.getDatabase(baseName);
        if (!created) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table() + " (`uid` INTEGER NOT NULL, " + getColumns() + ")");
            created = true;
        }
        return database;
    }

    protected final void execute(String sql, Object... args) {
        database().execSQL(sql, args);
    }

    /** Each row as column name to text. */
    protected final List<Map<String, String>> query(String sql, String... args) {
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args);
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

    /** The first column of the first row as a number, 0 when there is none. */
    protected final long queryLong(String sql, String... args) {
        List<Map<String, String>> rows = query(sql, args);
        if (rows.isEmpty()) {
            return 0L;
        }
        String value = rows.get(0).values().iterator().next();
        return value == null ? 0L : Long.parseLong(value);
    }

    protected static long longOf(Map<String, String> row, String column) {
        String value = row.get(column);
        return value == null ? 0L : Long.parseLong(value);
    }

    /** Drops every user's rows. */
    public void clear() {
        execute("DELETE FROM " + table());
    }
}
