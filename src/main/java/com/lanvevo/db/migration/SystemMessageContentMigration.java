/*
 * Replaces the content of certain system messages in bot tables with a minimal body holding only
 * the system type. For each bot table it selects the uuids whose type equals ContentType.SYSTEM's
 * value. It then decodes and parses their data from the matching unrecognized-message table and
 * keeps the rows whose type is one of three group avatar or name system types. Each kept uuid
 * yields an UPDATE. statementFor(30) is listed after all the UPDATEs, and the list is sent to one
 * execute call.
 */
package com.lanvevo.db.migration;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.core.lib.common.base.codec.ContentCodec;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.json.impl.JsonObjectImpl;
import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.core.base.common.lib.util.LogUtil;
import com.core.lib.common.base.util.MapUtil;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;

class SystemMessageContentMigration extends BaseMigration {

    SystemMessageContentMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(collectSystemUpdates())
            .add(statementFor(30))
            .build()
        );
    }

    private ImmutableSet<String> querySystemUuids(final String table) {
        final String query = "SELECT `uuid` FROM `" + table + "` " +
            "WHERE `type` = " + ContentType.SYSTEM.getValue();
        return ImmutableSet.copyOf(querySingleColumn(query));
    }

    private ImmutableList<String> buildSystemUpdates(final String table, final String type) {
        final ImmutableSet<String> uuids = querySystemUuids(table);
        // Only uuids that pass every check in loadSystemEdits are in the map; all other system
        // rows keep their content.
        final ImmutableMap<String, String> content = loadSystemEdits(type, uuids);
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (Map.Entry<String, String> entry : content.entrySet()) {
            builder.add(updateContentSql(table, entry));
        }
        return builder.build();
    }

    private ImmutableList<String> collectSystemUpdates() {
        final ImmutableList<String> tables = findBotTables();
        final ImmutableList.Builder<String> builder = new ImmutableList.Builder<>();
        for (String table : tables) {
            // The suffix chooses which metoo_unrecognized_message_ table holds this bot table's
            // source data.
            final String type = botSuffix(table);
            builder.addAll(buildSystemUpdates(table, type));
        }
        return builder.build();
    }

    private String updateContentSql(final String table, final Map.Entry<String, String> entry) {
        // The new body is encoded with ContentCodec.encode and single-quoted, and it is matched on
        // uuid.
        return "UPDATE `" + table + "` SET `content`='" + ContentCodec.encode(entry.getValue()) + "' " +
            "WHERE `uuid`='" + entry.getKey() + "'";
    }

    /**
     * The uuids are joined into a quoted IN list, e.g. {a, b} gives IN ('a', 'b'). Guava's
     * ImmutableMap.Builder.build throws if two rows share a uuid.
     */
    private ImmutableMap<String, String> loadSystemEdits(final String type, final ImmutableSet<String> uuids) {
        final String error = "SELECT `uuid`, `data` " +
            "FROM `metoo_unrecognized_message_" + type + "` " +
            "WHERE `uuid` IN ('" + Joiner.on("', '").join(uuids) + "')";
        final List<Map<String, String>> rows = queryRows(error);
        final ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
        for (Map<String, String> row : rows) {
            final String uuid = MapUtil.getString(row, "uuid");
            // Unlike the bot-user-card migration, data is passed through ContentCodec.decode
            // before parsing.
            final String encrypted = ContentCodec.decode(MapUtil.getString(row, "data"));
            try {
                final JsonObject json = ParamsFactory.parseParams(encrypted);
                final int contentType = ParamsReader.getIntByKey("", json);
                // Rows whose value is not ContentType.SYSTEM's are skipped without an update.
                if (contentType != ContentType.SYSTEM.getValue()) {
                    continue;
                }
                final int type_ = ParamsReader.getIntByKey("", json);
                // Only these three system types are rewritten; any other value leaves the row
                // unchanged.
                if (type_ == SystemMessageType.USER_DELETE_GROUP_AVATAR.getValue()
                    || type_ == SystemMessageType.USER_EDIT_GROUP_AVATAR.getValue()
                    || type_ == SystemMessageType.USER_DELETE_GROUP_NAME.getValue()) {
                    // The replacement body is a fresh object holding just the type, so any other
                    // fields in the source are dropped.
                    final JsonObject obj = new JsonObjectImpl();
                    obj.put("", type_);
                    builder.put(uuid, obj.toString());
                }
            } catch (JsonException e) {
                // A JsonException is logged, and only that row is skipped.
                LogUtil.error(e);
            }
        }
        return builder.build();
    }
}
