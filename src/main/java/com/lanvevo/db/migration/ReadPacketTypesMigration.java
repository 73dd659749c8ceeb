/*
 * Passes a fixed set of sending-packet table names to the inherited statementsFor and appends
 * statementFor(3), then runs the resulting list in one execute call. The list is a mutable
 * ArrayList here, but the order is the same: the packet statements first, the numbered statement
 * last.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

final class ReadPacketTypesMigration extends BaseMigration {

    ReadPacketTypesMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        List<String> statements = new ArrayList<>();
        statements.addAll(collectReadPacketStatements());
        statements.add(statementFor(3));
        execute(statements);
    }

    private ImmutableList<String> collectReadPacketStatements() {
        // Ten names: group and private variants of five packet kinds (convo read, clear messages,
        // ignore unread, message read, remove message).
        return statementsFor(ImmutableList.of(
            "metoo_sending_set_group_chat_convo_read_packet",
            "metoo_sending_set_private_chat_convo_read_packet",
            "metoo_sending_clear_group_chat_messages_packet",
            "metoo_sending_clear_private_chat_messages_packet",
            "metoo_sending_ignore_unread_group_chat_messages_packet",
            "metoo_sending_ignore_unread_private_chat_messages_packet",
            "metoo_sending_set_group_chat_message_read_packet",
            "metoo_sending_set_private_chat_message_read_packet",
            "metoo_sending_remove_group_chat_message_packet",
            "metoo_sending_remove_private_chat_message_packet"
        ));
    }
}
