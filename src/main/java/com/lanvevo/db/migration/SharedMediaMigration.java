/*
 * Drops the private and group shared-media tables, then writes version 8, all in one statement
 * list.
 */
package com.lanvevo.db.migration;

import com.google.common.collect.ImmutableList;
import com.core.lib.common.base.storage.sql.connection.local.Database;

import java.util.ArrayList;
import java.util.List;

final class SharedMediaMigration extends BaseMigration {

    SharedMediaMigration(Database migrateQueue) {
        super(migrateQueue);
    }

    @Override
    public void migrate() {

        List<String> statements = new ArrayList<>();
        statements.addAll(buildSharedMediaStatements());
        statements.add(updateVersionStatement(8));

        executeStatements(statements);
    }

    private ImmutableList<String> buildSharedMediaStatements() {
        // Both table names are fixed; dropTableStatements builds one statement list covering the
        // two.
        ImmutableList<String> sharedMediaTables = ImmutableList.of("metoo_private_chat_shared_media",
                "metoo_group_chat_shared_media");

        return dropTableStatements(sharedMediaTables);
    }
}
