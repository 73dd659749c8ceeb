/*
 * Moves conversation rows from tables with the conversation prefixes into new tables with the
 * convo prefixes, then drops the old tables. Group rows map group_id, timestamp and
 * new_at_message_received to id, timestamp and at. Private rows map key and value to id and
 * timestamp, and every copied row gets remove 0. Every source table is read while the statements
 * are built, and executeStatements runs them afterwards in one list: group first, then private,
 * then the version-6 statement. A source table with no rows is only dropped.
 */
package com.lanvevo.db.migration;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.core.lib.common.base.storage.sql.connection.local.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ConversationMigration extends BaseMigration {

    ConversationMigration(Database migrateQueue) {
        super(migrateQueue);
    }

    @Override
    public void migrate() {
        ImmutableList<String> groupStatements = buildGroupStatements();
        ImmutableList<String> privateStatements = buildPrivateStatements();
        // Group statements precede private ones, and the version statement is last.
        ImmutableList<String> transactionStatements = new ImmutableList.Builder<String>()
                .addAll(groupStatements)
                .addAll(privateStatements)
                .add(updateVersionStatement(6))
                .build();

        executeStatements(transactionStatements);
    }

    private List<Map<String, String>> queryGroupConversations(String tableName) {
        // Reads every row of the table with no filter.
        String query = "SELECT `group_id`, `timestamp`, `new_at_message_received` FROM `" + tableName + "`";
        return query(query);
    }

    private List<Map<String, String>> queryPrivateConversations(String tableName) {
        String query = "SELECT `key`, `value` FROM `" + tableName + "`";
        return query(query);
    }

    private String createGroupConversationTable(String groupTable) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        // Beside id and timestamp, the group table has an at column and a remove flag that
        // defaults to 0.
        sqlStringBuilder
                .append("CREATE TABLE IF NOT EXISTS `")
                .append(groupTable)
                .append("` (")
                .append("`id` INTEGER PRIMARY KEY, ")
                .append("`timestamp` INTEGER NOT_NULL DEFAULT -1, ")
                .append("`at` INTEGER NOT_NULL DEFAULT 0, ")
                .append("`remove` INTEGER NOT_NULL DEFAULT 0)");

        return sqlStringBuilder.toString();
    }

    private String createPrivateConversationTable(String privateTable) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        sqlStringBuilder
                .append("CREATE TABLE IF NOT EXISTS `")
                .append(privateTable)
                .append("` (")
                .append("`id` INTEGER PRIMARY KEY, ")
                .append("`timestamp` INTEGER NOT_NULL DEFAULT -1, ")
                .append("`remove` INTEGER NOT_NULL DEFAULT 0)");

        return sqlStringBuilder.toString();
    }

    private String insertGroupConversations(String tableName, List<Map<String, String>> groupConversations) {
        List<String> insertValues = new ArrayList<>();
        // Values are appended as the raw strings the query returned, unquoted, so they are read as
        // SQL numbers; a missing key appends the text null. For example, group_id 12, timestamp
        // 1000 and new_at_message_received 1 become (12, 1000, 1, 0).
        for (Map<String, String> groupConversation : groupConversations) {
            String groupId = groupConversation.get("group_id");
            String timestamp = groupConversation.get("timestamp");
            String newAtMessageReceived = groupConversation.get("new_at_message_received");
            StringBuilder insertValueBuilder = new StringBuilder();
            insertValueBuilder
                    .append("(")
                    .append(groupId)
                    .append(", ")
                    .append(timestamp)
                    .append(", ")
                    .append(newAtMessageReceived)
                    .append(", ")
                    .append(0)
                    .append(")");

            insertValues.add(insertValueBuilder.toString());
        }

        // All rows go into one multi-row INSERT; an empty list would leave VALUES with nothing
        // after it, which the caller avoids by returning early.
        String insertSQL = "INSERT INTO `" + tableName + "` (`id`, `timestamp`, `at`, `remove`) " +
                "VALUES " + Joiner.on(',').join(insertValues);

        return insertSQL;
    }

    private String insertPrivateConversations(String tableName, List<Map<String, String>> privateConversations) {
        List<String> insertValues = new ArrayList<>();
        for (Map<String, String> privateConversation : privateConversations) {
            // key becomes id and value becomes timestamp, e.g. key 7 and value 1000 give (7, 1000,
            // 0).
            String userId = privateConversation.get("key");
            String timestamp = privateConversation.get("value");
            StringBuilder insertValueBuilder = new StringBuilder();
            insertValueBuilder
                    .append("(")
                    .append(userId)
                    .append(", ")
                    .append(timestamp)
                    .append(", ")
                    .append(0)
                    .append(")");

            insertValues.add(insertValueBuilder.toString());
        }

        String insertSQL = "INSERT INTO `" + tableName + "` (`id`, `timestamp`, `remove`) " +
                "VALUES " + Joiner.on(',').join(insertValues);

        return insertSQL;
    }

    // Copies the rows into the renamed table, then drops the old one
    private ImmutableList<String> buildGroupConversationStatements(String table) {
        // Rows are read now, while the statements built from them run later in executeStatements.
        List<Map<String, String>> groupConversationList =  queryGroupConversations(table);
        // With no rows there is nothing to copy, so only the drop is returned and no new table is
        // created.
        if(groupConversationList.isEmpty()) {
            return ImmutableList.of(
                    dropTableStatement(table)
            );
        }

        String groupConversationTable = toGroupConvoName(table);
        // Order matters: the table must exist before the insert, and the drop comes last so rows
        // are copied before the source is gone.
        ImmutableList<String> groupConversationStatements = new ImmutableList.Builder<String>()
                .add(createGroupConversationTable(groupConversationTable))
                .add(insertGroupConversations(groupConversationTable, groupConversationList))
                .add(dropTableStatement(table))
                .build();

        return groupConversationStatements;
    }

    private ImmutableList<String> buildGroupStatements() {
        List<String> groupStatements = new ArrayList<>();
        ImmutableList<String> groupConversationList = findTablesWithPrefix("metoo_group_chat_conversation_");
        for(String table : groupConversationList) {
            groupStatements.addAll(buildGroupConversationStatements(table));
        }

        return ImmutableList.copyOf(groupStatements);
    }

    private ImmutableList<String> buildPrivateConversationStatements(String table) {
        List<Map<String, String>> privateConversationList = queryPrivateConversations(table);
        // Same rule as the group path: an empty source table is dropped without creating a
        // replacement.
        if(privateConversationList.isEmpty()) {
            return ImmutableList.of(
                    dropTableStatement(table)
            );
        }

        String privateConversationTable = toPrivateConvoName(table);
        // Create, insert, then drop, for the same reason as in the group path.
        ImmutableList<String> privateConversationStatements = new ImmutableList.Builder<String>()
                .add(createPrivateConversationTable(privateConversationTable))
                .add(insertPrivateConversations(privateConversationTable, privateConversationList))
                .add(dropTableStatement(table))
                .build();

        return privateConversationStatements;
    }

    private ImmutableList<String> buildPrivateStatements() {
        List<String> privateStatements = new ArrayList<>();
        ImmutableList<String> privateConversationList = findTablesWithPrefix("metoo_private_chat_conversation_");
        for (String table : privateConversationList) {
            privateStatements.addAll(buildPrivateConversationStatements(table));
        }

        return ImmutableList.copyOf(privateStatements);
    }

    private String toGroupConvoName(String tableName) {
        // replaceFirst takes a regex, but this prefix has only letters and underscores and so
        // matches literally, e.g. metoo_group_chat_conversation_3 becomes
        // metoo_group_chat_convo_3.
        return tableName.replaceFirst("metoo_group_chat_conversation_", "metoo_group_chat_convo_");
    }

    private String toPrivateConvoName(String tableName) {
        return tableName.replaceFirst("metoo_private_chat_conversation_", "metoo_private_chat_convo_");
    }
}
