/*
 * Creates a pending-queue table per group entity and fills it with the lowest and highest cursor
 * for each user_id found in a group message table. The entity id is the first underscore-separated
 * part of the message table name after its prefix, so several message tables can share one queue
 * table. All CREATE statements come before all INSERT statements, and the version-11 statement is
 * last.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.app.base.core.util.storage.db.reader.MapReader;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GroupPendingQueueMigration extends BaseMigration {

    GroupPendingQueueMigration(Database queue) {
        super(queue);
    }

    @Override
    public void migrate() {
        ImmutableList<String> statements = new ImmutableList.Builder<String>()
                .addAll(buildStatements())
                .add(updateVersionStatement(11))
                .build();
        executeStatements(statements);
    }

    private ImmutableList<String> buildStatements() {
        ImmutableList<String> tableNames = findTablesWithPrefix("metoo_group_chat_message_");
        ImmutableList<String> createStatements = buildGroupPendingQueueStatements(tableNames);
        // Creates are listed before inserts so every queue table exists before rows are written to
        // it.
        ImmutableList<String> insertStatements = buildGroupRoomCursorStatements(tableNames);
        ImmutableList<String> statements = new ImmutableList.Builder<String>()
                .addAll(createStatements)
                .addAll(insertStatements)
                .build();
        return statements;
    }

    private ImmutableList<String> buildGroupPendingQueueStatements(ImmutableList<String> tableNames) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String tableName : tableNames) {
            builder.add(createGroupPendingQueueTable(tableName));
        }
        return builder.build();
    }

    private String createGroupPendingQueueTable(String tableName) {
        // For example, metoo_group_chat_message_5_3 gives entity 5 and table
        // metoo_group_chat_text_message_index_pending_queue_5. groupPendingQueueTableName derives
        // the same name, so the two must change together. A repeated CREATE for a shared entity
        // does nothing because of IF NOT EXISTS.
        String entityId = tableName.substring("metoo_group_chat_message_".length()).split("_")[0];
        String table = "metoo_group_chat_text_message_index_pending_queue_" + entityId;
        StringBuilder sqlStringBuilder = new StringBuilder();
        sqlStringBuilder
                .append("CREATE TABLE IF NOT EXISTS `")
                .append(table)
                .append("` (")
                .append("`room_id` INTEGER PRIMARY KEY, ")
                .append("`start_cursor` INTEGER NOT NULL DEFAULT -1, ")
                .append("`end_cursor` INTEGER NOT NULL DEFAULT -1)");
        return sqlStringBuilder.toString();
    }

    private ImmutableList<String> buildGroupRoomCursorStatements(ImmutableList<String> tableNames) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String tableName : tableNames) {
            String statement = buildGroupRoomCursorStatement(tableName);
            // A table with no rows yields null and adds no statement.
            if (statement != null) {
                builder.add(statement);
            }
        }
        return builder.build();
    }

    private String buildGroupRoomCursorStatement(String tableName) {
        List<Map<String, String>> roomCursorMapList = queryGroupRoomCursorRange(tableName);
        String pendingQueueTable = groupPendingQueueTableName(tableName);
        return insertGroupRoomCursors(pendingQueueTable, roomCursorMapList);
    }

    private String insertGroupRoomCursors(String table, List<Map<String, String>> roomCursorMapList) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> roomCursorMap : roomCursorMapList) {
            // The grouped user_id is stored as room_id; a missing value becomes -1, as do missing
            // cursors.
            long roomId = MapReader.getLong(roomCursorMap, "user_id", -1L);
            long startCursor = MapReader.getLong(roomCursorMap, "start_cursor", -1L);
            long endCursor = MapReader.getLong(roomCursorMap, "end_cursor", -1L);
            StringBuilder valueBuilder = new StringBuilder();
            valueBuilder
                    .append("(")
                    .append(roomId).append(", ")
                    .append(startCursor).append(", ")
                    .append(endCursor)
                    .append(")");
            values.add(valueBuilder.toString());
        }
        if (values.isEmpty()) {
            // A table with no rows has no cursors to copy, and an INSERT without values is invalid.
            return null;
        }

        StringBuilder sqlStringBuilder = new StringBuilder();
        // OR REPLACE on the room_id key: if two message tables of one entity hold the same
        // user_id, the later table's range replaces the earlier one.
        sqlStringBuilder
                .append("INSERT OR REPLACE INTO `")
                .append(table)
                .append("` (")
                .append("`room_id`, `start_cursor`, `end_cursor`")
                .append(") ")
                .append("VALUES ")
                .append(Joiner.on(", ").join(values));
        return sqlStringBuilder.toString();
    }

    private String groupPendingQueueTableName(String tableName) {
        String entityId = tableName.substring("metoo_group_chat_message_".length()).split("_")[0];
        return "metoo_group_chat_text_message_index_pending_queue_" + entityId;
    }

    private List<Map<String, String>> queryGroupRoomCursorRange(String table) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        sqlStringBuilder
                .append("SELECT `user_id`, MIN(`cursor`) AS `start_cursor`, MAX(`cursor`) AS `end_cursor` FROM `")
                .append(table)
                .append("` GROUP BY `user_id`");
        return query(sqlStringBuilder.toString());
    }
}
