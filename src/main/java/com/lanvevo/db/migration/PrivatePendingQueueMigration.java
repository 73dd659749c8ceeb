/*
 * Creates a pending-queue table per private message table and fills it with the lowest and highest
 * cursor for each user_id in that table. Queue table names come from the part of the message table
 * name after its prefix. All CREATE statements come before all INSERT statements, and the
 * version-10 statement is last.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.core.base.common.lib.util.LogUtil;
import com.app.base.core.util.storage.db.reader.MapReader;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PrivatePendingQueueMigration extends BaseMigration {

    PrivatePendingQueueMigration(Database migrateQueue) {
        super(migrateQueue);
    }

    @Override
    public void migrate() {
        ImmutableList<String> statements = new ImmutableList.Builder<String>()
                .addAll(buildStatements())
                .add(updateVersionStatement(10))
                .build();
        executeStatements(statements);
    }

    private ImmutableList<String> buildStatements() {
        ImmutableList<String> tableNames = findTablesWithPrefix("metoo_private_chat_message_");
        // The set drops duplicate ids, so each queue table is created only once.
        ImmutableSet<Long> roomIds = parseRoomIds(tableNames, "metoo_private_chat_message_");
        ImmutableList<String> createStatements = createPendingQueueTables(roomIds);
        ImmutableList<String> insertStatements = buildInsertStatements(tableNames);
        ImmutableList<String> statements = new ImmutableList.Builder<String>()
                .addAll(createStatements)
                .addAll(insertStatements)
                .build();
        return statements;
    }

    private ImmutableList<String> createPendingQueueTables(ImmutableSet<Long> roomIds) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (long roomId : roomIds) {
            builder.add(createPendingQueueTable(roomId));
        }
        return builder.build();
    }

    private String createPendingQueueTable(long roomId) {
        // For example, room id 42 gives metoo_private_chat_text_message_index_pending_queue_42.
        String table = "metoo_private_chat_text_message_index_pending_queue_" + roomId;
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

    private ImmutableList<String> buildInsertStatements(ImmutableList<String> tableNames) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String tableName : tableNames) {
            String statement = buildInsertStatement(tableName);
            // A table with no rows yields null and adds no statement.
            if (statement != null) {
                builder.add(statement);
            }
        }
        return builder.build();
    }

    private String buildInsertStatement(String tableName) {
        List<Map<String, String>> roomCursorMapList = queryRoomCursorRange(tableName);
        String pendingQueueTable = pendingQueueTableName(tableName);
        return insertRoomCursors(pendingQueueTable, roomCursorMapList);
    }

    private String insertRoomCursors(String table, List<Map<String, String>> roomCursorMapList) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> roomCursorMap : roomCursorMapList) {
            // The grouped user_id is stored as room_id; missing values become -1.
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
        // OR REPLACE on room_id overwrites rather than fails on an existing key, and all tuples of
        // one table go into a single statement.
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

    private ImmutableSet<Long> parseRoomIds(ImmutableList<String> tableNames, String prefix) {
        ImmutableSet.Builder<Long> roomIdBuilder = new ImmutableSet.Builder<>();
        for (String table : tableNames) {
            try {
                // For example, metoo_private_chat_message_42 parses to 42; a suffix that is not a
                // long throws NumberFormatException, which is logged, and no CREATE is made for
                // that name.
                long roomId = Long.parseLong(table.substring(prefix.length()));
                roomIdBuilder.add(roomId);
            } catch (NumberFormatException e) {
                LogUtil.error(e);
            }
        }

        return roomIdBuilder.build();
    }

    private String pendingQueueTableName(String tableName) {
        // Uses the suffix as text, without parsing it.
        String roomId = tableName.substring("metoo_private_chat_message_".length());
        return "metoo_private_chat_text_message_index_pending_queue_" + roomId;
    }

    private List<Map<String, String>> queryRoomCursorRange(String table) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        sqlStringBuilder
                .append("SELECT `user_id`, MIN(`cursor`) AS `start_cursor`, MAX(`cursor`) AS `end_cursor` FROM `")
                .append(table)
                .append("` GROUP BY `user_id`");
        return query(sqlStringBuilder.toString());
    }
}
