/*
 * Adds an original_sender_id column, defaulting to -1, to every group and private chat message
 * table, then writes version 7.
 */
package com.lanvevo.db.migration;

import com.google.common.collect.ImmutableList;
import com.core.lib.common.base.storage.sql.connection.local.Database;

import java.util.ArrayList;
import java.util.List;

final class OriginalSenderMigration extends BaseMigration {

    OriginalSenderMigration(Database migrateQueue) {
        super(migrateQueue);
    }

    @Override
    public void migrate() {
        ImmutableList<String> migrateStatementList = new ImmutableList.Builder<String>()
                .addAll(buildStatements())
                .add(updateVersionStatement(7))
                .build();

        executeStatements(migrateStatementList);
    }

    private String addOriginalSenderColumn(String table) {
        StringBuilder sqlStringBuilder = new StringBuilder();

        sqlStringBuilder
                .append("ALTER TABLE `").append(table).append("` ")
                .append("ADD COLUMN `original_sender_id` INTEGER NOT NULL DEFAULT -1");

        return sqlStringBuilder.toString();
    }

    private ImmutableList<String> buildStatements() {
        // Group tables are listed before private ones, and each table gets exactly one ALTER.
        ImmutableList<String> tableList = new ImmutableList.Builder<String>()
                .addAll(findTablesWithPrefix("metoo_group_chat_message_"))
                .addAll(findTablesWithPrefix("metoo_private_chat_message_"))
                .build();


        List<String> addColumnStatements = new ArrayList<>();
        for(String table : tableList) {
            addColumnStatements.add(addOriginalSenderColumn(table));
        }

        return ImmutableList.copyOf(addColumnStatements);
    }
}
