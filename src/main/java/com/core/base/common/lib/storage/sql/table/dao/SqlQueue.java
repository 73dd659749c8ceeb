package com.core.base.common.lib.storage.sql.table.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.core.lib.common.base.storage.sql.connection.local.Database;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanvevo.db.migration.BaseMigration;
import com.lanvevo.db.migration.MigrationRegistry;

import com.lanvevo.android.cache.ContextUtils;

/**
 * The app's SQLite databases, opened on first use and kept open. execute and query work on the
 * queue's own database; table DAOs ask for theirs by name.
 */
public final class SqlQueue extends Database {
    /** The schema version the last migration step (MigrationFromV47) leaves. */
    private static final int SCHEMA_VERSION = 48;

    private final String name;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public SqlQueue(String name) {
        super();
        this.name = name;
    }

    /** The queue's own database. */
    @Override
    public SQLiteDatabase getDatabase() {
        return getDatabase(name);
    }

    public String getName() {
        return name;
    }

    /** The database of the given name, made when missing. */
    public synchronized SQLiteDatabase getDatabase(String databaseName) {
        SQLiteDatabase database = databases.get(databaseName);
        if (database == null || !database.isOpen()) {
            File file = ContextUtils.getSharedContext().getDatabasePath(name + "_" + databaseName + ".db");
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            databases.put(databaseName, database);
            if (databaseName.equals(name)) {
                upgrade(database);
            }
        }
        return database;
    }

    /** A new database starts at the current version; an older one runs the steps from its own. */
    private void upgrade(SQLiteDatabase database) {
        int version = database.getVersion();
        if (version == 0) {
            database.setVersion(SCHEMA_VERSION);
        } else if (version < SCHEMA_VERSION) {
            for (BaseMigration migration : MigrationRegistry.createMigrations(version)) {
                migration.migrate();
            }
        }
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
