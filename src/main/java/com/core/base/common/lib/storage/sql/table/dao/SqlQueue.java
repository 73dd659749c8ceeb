package com.core.base.common.lib.storage.sql.table.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * The app's SQLite databases, opened on first use and kept open. execute and query work on the
 * queue's own database; table DAOs ask for theirs by name.
 */
public final class SqlQueue {
    private final String name;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public SqlQueue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The database of the given name, made when missing. */
    public synchronized SQLiteDatabase getDatabase(String databaseName) {
        SQLiteDatabase database = databases.get(databaseName);
        if (database == null || !database.isOpen()) {
            File file = ShanliaoApplication.getContext().getDatabasePath(name + "_" + databaseName + ".db");
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            databases.put(databaseName, database);
        }
        return database;
    }

    public void execute(String sql) {
        getDatabase(name).execSQL(sql);
    }

    /** Each row as column name to text. */
    public List<Map<String, String>> query(String sql) {
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDatabase(name).rawQuery(sql, null);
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
}
