/*
 * Builds the SQL that indexes card messages already stored in private and group chat message
 * tables. For each message table it reads rows that are not deleted, have no positive
 * self-destruct time and are of type 8. It decodes and parses each row's content, then sorts it by
 * an integer read from that content. Value 2 goes to an FTS4 table of name and mobile number keyed
 * by cursor, and value 1 goes to a key/value table that maps cursor to uid. Private tables get one
 * target table per user_id, and group tables get one per message table.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.codec.ContentCodec;
import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.app.base.core.util.storage.db.reader.MapReader;
import com.sdk.common.sql.SqlEscaper;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

final class ContactCardIndexMigration extends BaseMigration {

    ContactCardIndexMigration(Database migrateQueue) {
        super(migrateQueue);
    }

    @Override
    public void migrate() {
        // Private statements come before group ones, and the version-9 statement is added after
        // all index work, so it is the last statement handed to executeStatements.
        ImmutableList<String> statements = new ImmutableList.Builder<String>()
                .addAll(buildStatements())
                .add(updateVersionStatement(9))
                .build();

        executeStatements(statements);
    }

    private String createFtsTable(String tableName) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        // IF NOT EXISTS lets the same name be created more than once without error; the private
        // builder can emit one CREATE for every card message of the same user.
        sqlStringBuilder.append("CREATE VIRTUAL TABLE IF NOT EXISTS `")
                .append(tableName)
                .append("` ")
                .append("USING ")
                .append("FTS4 (")
                .append("`name`, ")
                .append("`mobile_number`)");

        return sqlStringBuilder.toString();
    }

    private ImmutableList<String> buildStatements() {
        return new ImmutableList.Builder<String>()
                .addAll(buildPrivateStatements())
                .addAll(buildGroupStatements())
                .build();
    }

    private ImmutableList<String> buildPrivateContactCardStatements(String messageTable) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        // Runs the card query for this table; buildPrivateUserCardStatements runs the same query
        // again for its own pass.
        List<Map<String, String>> cardMessageList = queryPrivateCardMessages(messageTable);
        ImmutableList.Builder<String> tableNameBuilder = new ImmutableList.Builder<>();
        for (Map<String, String> cardMessage : cardMessageList) {
            String contentString = MapReader.getString(cardMessage, "content");
            // Stored content is encoded and must be decoded before it can be parsed as JSON.
            contentString = ContentCodec.decode(contentString);
            try {
                JsonObject contentJson = ParamsFactory.parseParams(contentString);
                int userCardType = ParamsReader.getIntByKey("", contentJson);
                // Only value 2 is handled in this pass; value 1 and any other value are skipped
                // here.
                if (2 == userCardType) {
                    String userId = MapReader.getString(cardMessage, "user_id");
                    // For example, table metoo_private_chat_message_42 with user_id 7 gives
                    // metoo_fts_private_chat_contact_card_message_42_7.
                    String tableName = privateContactCardTableName(messageTable, userId);
                    tableNameBuilder.add(tableName);

                    // The message cursor becomes the FTS rowid; a row without a cursor uses -1.
                    long cursor = MapReader.getLong(cardMessage, "cursor", -1L);
                    String name = ParamsReader.getStringOrEmpty(contentJson, "");
                    String mobileNumber = ParamsReader.getStringOrEmpty(contentJson, "nn");

                    builder.add(insertContactCardSql(tableName, cursor, name, mobileNumber));
                }
            } catch (JsonException e) {
                // A message whose content fails to parse is logged and skipped, and the loop
                // continues with the next message.
                LogUtil.error(e);
            }
        }

        ImmutableList.Builder<String> tableBuilder = new ImmutableList.Builder<>();
        for (String tableName : tableNameBuilder.build()) {
            String createTableSQL = createFtsTable(tableName);
            tableBuilder.add(createTableSQL);
        }


        // CREATE statements are placed before the inserts so every target table exists before a
        // row is written into it.
        return new ImmutableList.Builder<String>()
                .addAll(tableBuilder.build())
                .addAll(builder.build())
                .build();
    }

    private ImmutableList<String> buildPrivateUserCardStatements(String messageTable) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        List<Map<String, String>> cardMessageList = queryPrivateCardMessages(messageTable);
        ImmutableList.Builder<String> tableNameBuilder = new ImmutableList.Builder<>();
        for (Map<String, String> cardMessage : cardMessageList) {
            String contentString = MapReader.getString(cardMessage, "content");
            contentString = ContentCodec.decode(contentString);
            try {
                JsonObject contentJson = ParamsFactory.parseParams(contentString);
                int userCardType = ParamsReader.getIntByKey("", contentJson);
                // Value 1 maps cursor to uid; a private user-card table is created only for a user
                // with at least one such card.
                if (1 == userCardType) {
                    String userId = MapReader.getString(cardMessage, "user_id");
                    String tableName = privateUserCardTableName(messageTable, userId);
                    tableNameBuilder.add(tableName);

                    long cursor = MapReader.getLong(cardMessage, "cursor", -1L);
                    long uid = ParamsReader.getLong(contentJson, "uid");

                    builder.add(insertUserCardSql(tableName, cursor, uid));
                }
            } catch (JsonException e) {
                LogUtil.error(e);
            }
        }

        ImmutableList.Builder<String> tableBuilder = new ImmutableList.Builder<>();
        for (String tableName : tableNameBuilder.build()) {
            String createTableSQL = createUserCardIndexTable(tableName);
            tableBuilder.add(createTableSQL);
        }


        return new ImmutableList.Builder<String>()
                .addAll(tableBuilder.build())
                .addAll(builder.build())
                .build();
    }

    /**
     * key is an INTEGER PRIMARY KEY that holds the cursor; value holds the uid and defaults to -1.
     */
    private String createUserCardIndexTable(String table) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        sqlStringBuilder.append("CREATE TABLE IF NOT EXISTS `")
                .append(table)
                .append("` (")
                .append("`key` INTEGER PRIMARY KEY, ")
                .append("`value` INTEGER NOT NULL DEFAULT -1)");

        return sqlStringBuilder.toString();
    }

    private ImmutableList<String> buildGroupStatements() {
        ImmutableList<String> messageTables = findTablesWithPrefix("metoo_group_chat_message_");
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : messageTables) {
            // Both target names swap the message prefix, e.g. metoo_group_chat_message_5 gives
            // metoo_fts_group_chat_contact_card_message_5 and
            // metoo_group_chat_user_card_message_index_5.
            builder.addAll(buildGroupContactCardStatements(table, replaceTablePrefix(table, "metoo_group_chat_message_", "metoo_fts_group_chat_contact_card_message_")));
            builder.addAll(buildGroupUserCardStatements(table, replaceTablePrefix(table, "metoo_group_chat_message_", "metoo_group_chat_user_card_message_index_")));
        }

        return builder.build();
    }

    private ImmutableList<String> buildPrivateStatements() {
        ImmutableList<String> messageTables = findTablesWithPrefix("metoo_private_chat_message_");
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : messageTables) {
            // Each private table is queried twice, once per card kind.
            builder.addAll(buildPrivateContactCardStatements(table));
            builder.addAll(buildPrivateUserCardStatements(table));
        }

        return builder.build();
    }

    private List<Map<String, String>> queryGroupCardMessages(String messageTable) {
        String sql = "SELECT `cursor`, `content`, `user_id` FROM `" + messageTable + "` WHERE `del`!=1 AND `self_destruct_time`<=0 AND `type`=8";
        return query(sql);
    }

    private String replaceTablePrefix(String table, String oldPrefix, String newPrefix) {
        // Cuts oldPrefix.length() characters without checking the prefix; the caller passes only
        // names found by that same prefix, e.g. swapping the prefix of metoo_group_chat_message_5
        // keeps the suffix 5.
        return newPrefix + table.substring(oldPrefix.length());
    }

    private ImmutableList<String> buildGroupContactCardStatements(String messageTable, String targetTable) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        // Unlike the private path, the group target table is created even when the message table
        // holds no contact cards.
        builder.add(createFtsTable(targetTable));
        builder.addAll(insertGroupContactCards(messageTable, targetTable));
        return builder.build();
    }

    private ImmutableList<String> insertGroupContactCards(String messageTable, String targetTable) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        List<Map<String, String>> cardMessageList = queryGroupCardMessages(messageTable);
        for (Map<String, String> cardMessage : cardMessageList) {
            String contentString = MapReader.getString(cardMessage, "content");
            contentString = ContentCodec.decode(contentString);
            try {
                JsonObject contentJson = ParamsFactory.parseParams(contentString);
                int userCardType = ParamsReader.getIntByKey("", contentJson);
                // The group path keeps no per-user name; every contact card of the table goes to
                // the one target table.
                if (2 == userCardType) {
                    long cursor = MapReader.getLong(cardMessage, "cursor", -1L);
                    String name = ParamsReader.getStringOrEmpty(contentJson, "");
                    String mobileNumber = ParamsReader.getStringOrEmpty(contentJson, "nn");

                    builder.add(insertContactCardSql(targetTable, cursor, name, mobileNumber));
                }
            } catch (JsonException e) {
                LogUtil.error(e);
            }
        }

        return builder.build();
    }

    private ImmutableList<String> buildGroupUserCardStatements(String messageTable, String targetTable) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        builder.add(createUserCardIndexTable(targetTable));
        builder.addAll(insertGroupUserCards(messageTable, targetTable));

        return builder.build();
    }

    private ImmutableList<String> insertGroupUserCards(String messageTable, String targetTable) {
        ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        List<Map<String, String>> cardMessageList = queryGroupCardMessages(messageTable);
        for (Map<String, String> cardMessage : cardMessageList) {
            String contentString = MapReader.getString(cardMessage, "content");
            contentString = ContentCodec.decode(contentString);
            try {
                JsonObject contentJson = ParamsFactory.parseParams(contentString);
                int userCardType = ParamsReader.getIntByKey("", contentJson);
                // Type 1 cards in a group table all go into its single index table, keyed by
                // cursor.
                if (1 == userCardType) {
                    long cursor = MapReader.getLong(cardMessage, "cursor", -1L);
                    long uid = ParamsReader.getLong(contentJson, "uid");

                    builder.add(insertUserCardSql(targetTable, cursor, uid));
                }
            } catch (JsonException e) {
                LogUtil.error(e);
            }
        }

        return builder.build();
    }

    private String privateContactCardTableName(String messageTable, String userId) {
        // The suffix after the private message prefix is kept as text and joined to the user_id
        // with an underscore.
        String suffix = messageTable.substring("metoo_private_chat_message_".length());
        return "metoo_fts_private_chat_contact_card_message_" + suffix + "_" + userId;
    }

    private List<Map<String, String>> queryPrivateCardMessages(String messageTable) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        // The filter matches the group query except that the type is read from content_type.
        sqlStringBuilder.append("SELECT `cursor`, `content`, `user_id` ")
                .append("FROM `").append(messageTable).append("` ")
                .append("WHERE `del`!=")
                .append(1)
                .append(" AND `self_destruct_time`<=0 AND `content_type`=")
                .append(8);

        return query(sqlStringBuilder.toString());
    }

    private String privateUserCardTableName(String messageTable, String userId) {
        String suffix = messageTable.substring("metoo_private_chat_message_".length());
        return "metoo_private_chat_user_card_message_index_" + suffix + "_" + userId;
    }

    private String insertContactCardSql(String table, long rowId, String name, String mobileNumber) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        // With OR REPLACE, a second insert with the same rowid overwrites the first. Text values
        // go through SqlEscaper.escape and are wrapped in single quotes, while the cursor is
        // appended as a bare number.
        sqlStringBuilder.append("INSERT OR REPLACE INTO `")
                .append(table)
                .append("` ")
                .append("(`rowid`, `name`, `mobile_number`) ")
                .append("VALUES (")
                .append(rowId)
                .append(", '").append(SqlEscaper.escape(name)).append("'")
                .append(", '").append(SqlEscaper.escape(mobileNumber)).append("'")
                .append(")");

        return sqlStringBuilder.toString();
    }

    private String insertUserCardSql(String table, long key, long value) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        // Both values are longs appended unquoted; key is the primary key, so OR REPLACE keeps one
        // row per cursor.
        sqlStringBuilder.append("INSERT OR REPLACE INTO `")
                .append(table)
                .append("` ")
                .append("(`key`, `value`) ")
                .append("VALUES (")
                .append(key)
                .append(", ").append(value)
                .append(")");

        return sqlStringBuilder.toString();
    }
}
