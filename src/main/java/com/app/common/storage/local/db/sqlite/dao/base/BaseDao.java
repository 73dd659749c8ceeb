package com.app.common.storage.local.db.sqlite.dao.base;

import android.database.Cursor;

import com.common.storage.db.sqlite.user.table.dao.base.UserTableDao;

import java.util.List;

/**
 * A table kept once per signed-in user ("namespace_name_uid") in a SqlHelper's database, created
 * with its indexes the first time the user's table is used. Index names start with the namespace,
 * so several namespaces in one file keep apart.
 */
public abstract class BaseDao extends UserTableDao {
    private final SqlHelper sqlHelper;
    private final String namespace;

    protected BaseDao(SqlHelper sqlHelper, String namespace) {
        super(sqlHelper, namespace);
        this.sqlHelper = sqlHelper;
        this.namespace = namespace;
    }

    protected String getUserTableName(long uid) {
        return tableName(uid);
    }

    protected String getIndexPrefix() {
        return namespace == null || namespace.isEmpty() ? "" : namespace + "_";
    }

    protected void execute(long uid, String sql) {
        execSql(uid, sql);
    }

    /** Runs the statements in one transaction: all or none. */
    protected void executeBatch(long uid, List<String> sqls) {
        execSqls(uid, sqls);
    }

    /** The first column of the first row of a query on a table already in use, 0 when there is none. */
    protected long querySingleLong(String sql) {
        Cursor cursor = sqlHelper.getDatabase().rawQuery(sql, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }
}
