/*
 * Adds a forbid_chat_end_time INTEGER column to each table whose name findTablesWithPrefix matches
 * against metoo_group_member. The ALTERs come first, followed by statementFor(32), all passed to
 * one execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

class ForbidChatEndColumnMigration extends BaseMigration {

    ForbidChatEndColumnMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(buildForbidChatStatements())
            .add(statementFor(32))
            .build()
        );
    }

    private String addForbidChatEndColumnSql(final String tableName) {
        // DEFAULT 0 gives every existing member row a value, which a NOT NULL column needs when it
        // is added.
        return "ALTER TABLE `" + tableName + "` ADD COLUMN `forbid_chat_end_time` INTEGER NOT NULL DEFAULT 0";
    }

    private ImmutableList<String> buildForbidChatStatements() {
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        // The prefix has no trailing underscore, unlike the prefixes used in the other migrations.
        for (String table : findTablesWithPrefix("metoo_group_member")) {
            builder.add(addForbidChatEndColumnSql(table));
        }
        return builder.build();
    }
}
