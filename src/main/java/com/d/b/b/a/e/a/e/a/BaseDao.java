package com.d.b.b.a.e.a.e.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A table kept once per account and conversation ("name_account_entity") in the local database.
 * The subclass names the table and gives the statements that create it with its indexes; they run
 * the first time the table is used (ensureTable). Index names start with the index prefix, so
 * several databases in one file keep apart.
 */
public abstract class BaseDao {

    private final Database database;
    private final String indexPrefix;
    private final Set<String> createdTables = ConcurrentHashMap.newKeySet();

    protected BaseDao(Database database, String indexPrefix) {
        this.database = database;
        this.indexPrefix = indexPrefix == null ? "" : indexPrefix;
    }

    public abstract String getTableName();

    protected abstract ImmutableList<String> createSqlStatements(long accountId, long entityId);

    protected String indexPrefix() {
        return indexPrefix;
    }

    protected String accountSuffix(long accountId, long entityId) {
        return accountId + "_" + entityId;
    }

    protected String tableName(long accountId, long entityId) {
        return getTableName() + "_" + accountSuffix(accountId, entityId);
    }

    /** The conversations of the account that have a table of this kind in the database. */
    public Set<Long> entityIds(long accountId) {
        String prefix = getTableName() + "_" + accountId + "_";
        Set<Long> ids = new java.util.HashSet<>();
        for (Map<String, String> row : database.query(
                "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name` LIKE ?", prefix + "%")) {
            String id = row.get("name").substring(prefix.length());
            if (row.get("name").startsWith(prefix) && id.matches("[0-9]+")) {
                ids.add(Long.valueOf(id));
            }
        }
        return ids;
    }

    protected synchronized void ensureTable(long accountId, long entityId) {
        if (!createdTables.contains(tableName(accountId, entityId))) {
            database.execute(createSqlStatements(accountId, entityId));
            createdTables.add(tableName(accountId, entityId));
        }
    }

    protected void execute(String sql) {
        database.execute(sql);
    }

    /** Runs the statements in one transaction. */
    protected void executeBatch(List<String> sqls) {
        database.execute(sqls);
    }

    /** Doubles single quotes, so the text fits in a quoted SQL literal; null gives "". */
    protected static String escape(String value) {
        return com.sdk.common.sql.SqlEscaper.escape(value);
    }

    /** Makes sure the tables of these conversations exist before statements that name them run. */
    protected void evictGroups(long accountId, Set<Long> entityIds) {
        for (long entityId : entityIds) {
            ensureTable(accountId, entityId);
        }
    }

    /** The statements over these conversations' tables, in one transaction. */
    protected void evictAndExecute(long accountId, Set<Long> entityIds, List<String> sqls) {
        evictGroups(accountId, entityIds);
        executeBatch(sqls);
    }

    protected void executeUpdate(long accountId, long entityId, String sql) {
        ensureTable(accountId, entityId);
        database.execute(sql);
    }

    protected List<Map<String, String>> queryRows(long accountId, long entityId, String sql) {
        ensureTable(accountId, entityId);
        return database.query(sql);
    }

    /** The first column of each row. */
    protected List<String> queryStrings(long accountId, long entityId, String sql) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> row : queryRows(accountId, entityId, sql)) {
            values.add(row.isEmpty() ? null : row.values().iterator().next());
        }
        return values;
    }

    /** True when the query's single value is a non-zero number, as "SELECT EXISTS (...)" gives. */
    protected boolean queryExists(long accountId, long entityId, String sql) {
        ensureTable(accountId, entityId);
        return queryLong(sql) != 0L;
    }

    /** The first column of the first row as a number, 0 when there is none or it is NULL. */
    protected long queryLong(String sql) {
        List<Map<String, String>> rows = database.query(sql);
        if (rows.isEmpty() || rows.get(0).isEmpty()) {
            return 0L;
        }
        String value = rows.get(0).values().iterator().next();
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    protected int queryInt(String sql) {
        return (int) queryLong(sql);
    }

    /** Empties this table for every account and conversation. */
    public void clear() {
        SQLiteDatabase db = database.getSqlDatabase();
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
