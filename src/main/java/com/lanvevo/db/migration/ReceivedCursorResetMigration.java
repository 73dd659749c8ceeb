/*
 * Passes two received-message cursor prefixes, one group and one private, to the inherited
 * statementsFor. The resulting statements are listed before statementFor(22), and the list runs in
 * one execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

class ReceivedCursorResetMigration extends BaseMigration {

    ReceivedCursorResetMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(buildCursorResetStatements())
            .add(statementFor(22))
            .build()
        );
    }

    private ImmutableList<String> buildCursorResetStatements() {
        // These entries end with an underscore, so they are prefixes, not full table names as in
        // the other statementsFor callers.
        return statementsFor(ImmutableList.of(
            "metoo_group_chat_first_received_message_cursor_",
            "metoo_private_chat_first_received_message_cursor_"
        ));
    }
}
