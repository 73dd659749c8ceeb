/*
 * Drops each index whose name findIndexNames returns for the pattern %chat_message_direction_idx%,
 * then lists statementFor(23) after the drops and runs everything in one execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

final class DropDirectionIndexMigration extends BaseMigration {

    DropDirectionIndexMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(buildDropIndexStatements())
            .add(statementFor(23))
            .build()
        );
    }

    private ImmutableList<String> buildDropIndexStatements() {
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        // If no index matches, the builder stays empty and only statementFor(23) is executed.
        for (String indexName : findIndexNames("%chat_message_direction_idx%")) {
            builder.add("DROP INDEX `" + indexName + "`");
        }
        return builder.build();
    }
}
