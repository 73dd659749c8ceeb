/*
 * Adds an original_sender_id INTEGER column to each table returned by findMessageTables. The
 * ALTERs are listed before statementFor(28), and the list runs in one execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

final class OriginalSenderColumnMigration extends BaseMigration {

    OriginalSenderColumnMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(buildOriginalSenderStatements())
            .add(statementFor(28))
            .build()
        );
    }

    private String addOriginalSenderColumnSql(final String tableName) {
        // Existing rows get -1 through the DEFAULT, which is also what lets the NOT NULL column be
        // added to tables that already hold rows.
        return "ALTER TABLE `" + tableName + "` " +
            "ADD COLUMN `original_sender_id` INTEGER NOT NULL DEFAULT -1";
    }

    private ImmutableList<String> buildOriginalSenderStatements() {
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : findMessageTables()) {
            builder.add(addOriginalSenderColumnSql(table));
        }
        return builder.build();
    }
}
