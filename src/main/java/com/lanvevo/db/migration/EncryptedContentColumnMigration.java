/*
 * Adds an encrypted_content TEXT column to each table returned by findMessageTables. All the ALTER
 * statements are collected first, statementFor(21) is appended after them, and everything runs
 * through one execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

final class EncryptedContentColumnMigration extends BaseMigration {

    EncryptedContentColumnMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(buildAlterStatements())
            .add(statementFor(21))
            .build()
        );
    }

    private String addEncryptedContentSql(final String tableName) {
        // NOT NULL works here only because of the DEFAULT: rows that already exist receive an
        // empty value when the column is added.
        return "ALTER TABLE `" + tableName + "` ADD COLUMN `encrypted_content` TEXT NOT NULL DEFAULT ''";
    }

    private ImmutableList<String> buildAlterStatements() {
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : findMessageTables()) {
            builder.add(addEncryptedContentSql(table));
        }
        return builder.build();
    }
}
