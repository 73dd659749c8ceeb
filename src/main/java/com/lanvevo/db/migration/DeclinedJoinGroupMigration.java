/*
 * Moves declined-join-group system messages out of the unrecognized-message tables and into group
 * chat message tables. For each metoo_unrecognized_message_ table it reads the rows with type 5
 * and room_type 0, then decodes and parses each data field. For each row that isDeclinedJoinGroup
 * accepts, it builds a new body holding the system type and a user_list. Each accepted row gives
 * an UPDATE of the group chat table named from the suffix and room id, followed by a DELETE of the
 * source row. statementFor(2) is appended last and the whole list runs in one execute call.
 */
package com.lanvevo.db.migration;

import com.d.a.l.b.c.a.type.SystemMessageType;
import com.core.lib.common.base.codec.ContentCodec;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.core.lib.common.base.util.ExceptionUtil;
import com.core.base.common.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DeclinedJoinGroupMigration extends BaseMigration {

    DeclinedJoinGroupMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        List<String> statements = new ArrayList<>();
        statements.addAll(collectUnrecognizedMessages());
        statements.add(statementFor(2));
        execute(statements);
    }

    /**
     * The uuid is wrapped in double quotes rather than single quotes.
     */
    private String deleteMessageSql(final String uuid, final String tableName) {
        return "DELETE FROM `" + tableName + "` WHERE `uuid`=\"" + uuid + "\"";
    }

    /**
     * The target table is built from the source suffix and the row's room id, e.g. type "x" and
     * roomId "42" give metoo_group_chat_message_x_42. The content is passed through
     * ContentCodec.encode first.
     */
    private String updateMessageSql(final String uuid, final String roomId, final String content, final String type) {
        String table = "metoo_group_chat_message_" + type + "_" + roomId;
        return "UPDATE `" + table + "` SET `content` = \"" + ContentCodec.encode(content) + "\" WHERE `uuid`=\"" + uuid + "\"";
    }

    /**
     * Each referobj entry's referid string is parsed to a long and wrapped as a user_id object, so
     * referids "7" and "9" give a two-entry user_list. A NumberFormatException from a non-numeric
     * referid is not among the exceptions caught by buildRewriteStatements.
     */
    private String buildDeclinedJoinPayload(final JsonObject params) throws JsonException {
        JsonObject paramsObj = ParamsFactory.newParams();

        JsonArray userList = ParamsFactory.newArray();
        JsonArray array = params.getArray("referobj");

        for (int i = 0; i < array.size(); i++) {
            long userId = Long.parseLong(array.getObject(i).getString("referid"));
            JsonObject userObj = ParamsFactory.newParams();
            userObj.put("user_id", userId);
            userList.add(userObj);
        }

        paramsObj.put("", SystemMessageType.USER_DECLINED_JOIN_GROUP.getValue());
        paramsObj.put("user_list", userList);
        return paramsObj.toString();
    }

    /**
     * The type field is read as a string and then parsed with Integer.parseInt before it is mapped
     * through SystemMessageType.from.
     */
    private boolean isDeclinedJoinGroup(final JsonObject params) throws JsonException {
        int type = Integer.parseInt(params.getString(""));
        return SystemMessageType.from(type) == SystemMessageType.USER_DECLINED_JOIN_GROUP;
    }

    /**
     * For each accepted row, the UPDATE is added before the DELETE, so the moved content is
     * written ahead of the removal of its source row. Rows that are not declined-join messages
     * produce no statements.
     */
    private List<String> buildRewriteStatements(final List<Map<String, String>> rows,
                                                final String type,
                                                final String originTable) {
        List<String> statements = new ArrayList<>();
        for (Map<String, String> row : rows) {
            String uuid = row.get("uuid");
            String roomId = row.get("room_id");
            String payload = row.get("data");
            try {
                String jsonText = ContentCodec.decode(payload);
                JsonObject json = ParamsFactory.parseParams(jsonText);
                if (isDeclinedJoinGroup(json)) {
                    String content = buildDeclinedJoinPayload(json);
                    statements.add(updateMessageSql(uuid, roomId, content, type));
                    statements.add(deleteMessageSql(uuid, originTable));
                }
            } catch (JsonException e) {
                // A JsonException drops only this row; the remaining rows are still processed.
                LogUtil.error(new Exception(ExceptionUtil.format(e)));
            }
        }
        return statements;
    }

    private List<String> collectUnrecognizedMessages() {
        List<String> tables = findTablesWithPrefix("metoo_unrecognized_message_");

        List<String> statements = new ArrayList<>();
        for (String originTable : tables) {
            // This suffix is reused as the type segment of the target group chat table's name.
            String type = suffixFor(originTable, "metoo_unrecognized_message_");
            String query = "SELECT `uuid`, `room_id`, `data` FROM `" + originTable + "` " +
                "WHERE " +
                " `type`=5 " +
                "AND `room_type`=0";
            List<Map<String, String>> rows = queryRows(query);
            statements.addAll(buildRewriteStatements(rows, type, originTable));
        }
        return statements;
    }
}
