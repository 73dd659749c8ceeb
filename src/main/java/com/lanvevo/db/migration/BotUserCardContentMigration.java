/*
 * Rewrites the content column of bot-user-card rows in three families of tables, using the message
 * body kept in the matching unrecognized-message table. For each table from findBotTables,
 * findContentTables and findMessageTables, it selects the uuids whose type column equals
 * ContentType.BOT_USER_CARD's value. It then reads those uuids' data from
 * metoo_unrecognized_message_ plus the table's suffix and takes each parsed body's msg string.
 * Each uuid yields one UPDATE. All UPDATEs are gathered first and then handed, with
 * statementFor(26) listed last, to a single execute call, so nothing is written while the lists
 * are being built.
 */
package com.lanvevo.db.migration;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.core.lib.common.base.codec.ContentCodec;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.core.base.common.lib.util.LogUtil;
import com.core.lib.common.base.util.MapUtil;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;

class BotUserCardContentMigration extends BaseMigration {

    BotUserCardContentMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        // The list holds bot-table updates first, then content-table and message-table updates,
        // and statementFor(26) comes after all of them.
        execute(new ImmutableList.Builder<String>()
            .addAll(collectBotTypeUpdates())
            .addAll(collectContentTypeUpdates())
            .addAll(collectFileTypeUpdates())
            .add(statementFor(26))
            .build()
        );
    }

    /**
     * Bot tables are matched on a column named type, while the content and message families pass
     * content_type.
     */
    private ImmutableList<String> collectBotTypeUpdates() {
        final ImmutableList<String> tables = findBotTables();
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : tables) {
            // The suffix chooses which metoo_unrecognized_message_ table supplies the bodies for
            // this table.
            final String type = botSuffix(table);
            final ImmutableList<String> updates = buildUpdatesForType(table, type, "type");
            builder.addAll(updates);
        }
        return builder.build();
    }

    /**
     * ImmutableSet.copyOf collapses duplicate uuids before they are joined into the IN list.
     */
    private ImmutableSet<String> queryBotUuids(final String table, final String column) {
        final String query = "SELECT `uuid` FROM `" + table + "` WHERE `" + column + "`=" +
            ContentType.BOT_USER_CARD.getValue();
        return ImmutableSet.copyOf(querySingleColumn(query));
    }

    /**
     * Shared by all three collectors; the caller names the type column because it differs between
     * table families.
     */
    private ImmutableList<String> buildUpdatesForType(final String table,
                                                      final String type,
                                                      final String typeColumn) {
        final ImmutableSet<String> uuids = queryBotUuids(table, typeColumn);
        final ImmutableMap<String, String> content = loadMessageBodies(type, uuids);
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        // Only uuids that had a row and a parsable body appear in the map, so the others get no
        // UPDATE and keep their old content.
        for (Map.Entry<String, String> entry : content.entrySet()) {
            final String statement = updateContentSql(table, entry);
            builder.add(statement);
        }
        return builder.build();
    }

    private ImmutableList<String> collectContentTypeUpdates() {
        ImmutableList<String> tables = findContentTables();
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : tables) {
            final String type = contentSuffix(table);
            final ImmutableList<String> updates = buildUpdatesForType(table, type, "content_type");
            builder.addAll(updates);
        }
        return builder.build();
    }

    private ImmutableList<String> collectFileTypeUpdates() {
        ImmutableList<String> tables = findMessageTables();
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : tables) {
            final String type = messageSuffix(table);
            final ImmutableList<String> updates = buildUpdatesForType(table, type, "content_type");
            builder.addAll(updates);
        }
        return builder.build();
    }

    /**
     * The new body is passed through ContentCodec.encode before it is placed between single
     * quotes; the map key selects the row by uuid.
     */
    private String updateContentSql(final String table, final Map.Entry<String, String> entry) {
        return "UPDATE `" + table + "` SET `content`='" + ContentCodec.encode(entry.getValue()) + "' " +
            "WHERE `uuid`='" + entry.getKey() + "'";
    }

    /**
     * The IN list is built by joining the uuids with "', '" inside quotes, e.g. {a, b} gives IN
     * ('a', 'b'). Each row's data is parsed with ParamsFactory.parseParams, and its msg string is
     * mapped to the row's uuid. A JsonException is logged and only that row is skipped. Guava's
     * ImmutableMap.Builder.build throws if two rows carry the same uuid.
     */
    private ImmutableMap<String, String> loadMessageBodies(final String type, final ImmutableSet<String> uuids) {
        final String error = "SELECT `uuid`, `data` " +
            "FROM `metoo_unrecognized_message_" + type + "` " +
            "WHERE `uuid` IN ('" + Joiner.on("', '").join(uuids) + "')";
        final List<Map<String, String>> rows = queryRows(error);
        final ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
        for (Map<String, String> row : rows) {
            final String uuid = MapUtil.getString(row, "uuid");
            final String encrypted = MapUtil.getString(row, "data");
            try {
                final JsonObject json = ParamsFactory.parseParams(encrypted);
                builder.put(uuid, json.getString("msg"));
            } catch (JsonException e) {
                LogUtil.error(e);
            }
        }
        return builder.build();
    }
}
