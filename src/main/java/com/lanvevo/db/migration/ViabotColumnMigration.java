/*
 * Adds a viabot TEXT column to each table returned by findBotTables, findContentTables and
 * findMessageTables. The three table lists are merged into one, each table gets one ALTER, and the
 * ALTERs are listed before statementFor(25) in a single execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ViabotColumnMigration extends BaseMigration {

    ViabotColumnMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(buildViabotStatements())
            .add(statementFor(25))
            .build()
        );
    }

    private String addViabotColumnSql(final String tableName) {
        // DEFAULT '' gives existing rows a value, so the NOT NULL column can be added.
        return "ALTER TABLE `" + tableName + "` ADD COLUMN `viabot` TEXT NOT NULL DEFAULT ''";
    }

    private ImmutableList<String> buildViabotStatements() {
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        // Tables keep finder order: bot tables first, then content tables, then message tables.
        // With two bot, one content and three message tables, six ALTERs result.
        final List<String> tables = new ImmutableList.Builder<String>()
            .addAll(findBotTables())
            .addAll(findContentTables())
            .addAll(findMessageTables())
            .build();
        for (String table : tables) {
            builder.add(addViabotColumnSql(table));
        }
        return builder.build();
    }
}
