/*
 * Adds two TEXT columns, ref_user_id_list and ref_user_name_list, to each table returned by
 * findMessageTables. All the ALTERs are listed before statementFor(24), and the list runs in one
 * execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

public final class RefUserColumnsMigration extends BaseMigration {

    RefUserColumnsMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(buildRefColumnStatements())
            .add(statementFor(24))
            .build()
        );
    }

    private String addRefUserIdColumnSql(final String tableName) {
        // DEFAULT '' fills existing rows so the NOT NULL column can be added.
        return "ALTER TABLE `" + tableName + "` ADD COLUMN `ref_user_id_list` TEXT NOT NULL DEFAULT ''";
    }

    private String addRefUserNameColumnSql(final String tableName) {
        return "ALTER TABLE `" + tableName + "` ADD COLUMN `ref_user_name_list` TEXT NOT NULL DEFAULT ''";
    }

    private ImmutableList<String> buildRefColumnStatements() {
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        // Each table gets two statements, the id column before the name column, so three message
        // tables produce six ALTERs.
        for (String table : findMessageTables()) {
            builder.add(addRefUserIdColumnSql(table));
            builder.add(addRefUserNameColumnSql(table));
        }
        return builder.build();
    }
}
