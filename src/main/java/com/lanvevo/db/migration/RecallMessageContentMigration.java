/*
 * Moves recall-related system messages out of the unrecognized-message tables into group chat
 * message tables. For each metoo_unrecognized_message_ table it reads the rows with type 5 and
 * room_type 0, decodes and parses the data, and reads a system type code. For codes accepted by
 * isReferType it builds a new body, then adds an UPDATE of the target group chat table followed by
 * a DELETE of the source row. statementFor(33) is appended last and the whole list runs in one
 * execute call.
 */
package com.lanvevo.db.migration;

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

class RecallMessageContentMigration extends BaseMigration {

    RecallMessageContentMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        List<String> statements = new ArrayList<>();
        statements.addAll(collectUnrecognizedMessages());
        statements.add(statementFor(33));
        execute(statements);
    }

    private String deleteMessageSql(final String uuid, final String tableName) {
        // The uuid is quoted with double quotes.
        return "DELETE FROM `" + tableName + "` WHERE `uuid`=\"" + uuid + "\"";
    }

    private String updateMessageSql(final String uuid, final String roomId, final String content, final String type) {
        // The table name joins the source suffix and the room id, e.g. type "x" and roomId "42"
        // give metoo_group_chat_message_x_42.
        String table = "metoo_group_chat_message_" + type + "_" + roomId;
        return "UPDATE `" + table + "` SET `content` = \"" + ContentCodec.encode(content)  + "\" WHERE `uuid`=\"" + uuid + "\"";
    }

    /**
     * The body always carries the system type. Only codes 113, 114 and 117 also get a user_list
     * built from referobj; for example, code 115 gives a body holding only the type. Each referid
     * string is parsed to a long, so referids "3" and "8" become two user_id entries.
     */
    private String buildReferPayload(final JsonObject params, final int systemType) throws JsonException {
        JsonObject paramsObj = ParamsFactory.newParams();
        paramsObj.put("", systemType);

        if (systemType == 113 || systemType == 114 || systemType == 117) {
            JsonArray userList = ParamsFactory.newArray();
            JsonArray array = params.getArray("referobj");

            for (int i = 0; i < array.size(); i++) {
                long userId = Long.parseLong(array.getObject(i).getString("referid"));
                JsonObject userObj = ParamsFactory.newParams();
                userObj.put("user_id", userId);
                userList.add(userObj);
            }

            paramsObj.put("user_list", userList);
        }
        return paramsObj.toString();
    }

    /**
     * Seven codes are accepted: 113, 114, 115, 116, 117, 119 and 120. Any other code, including
     * 118, is left in its source table untouched.
     */
    private boolean isReferType(final int systemType) throws JsonException {
        return systemType == 113 ||
            systemType == 114 ||
            systemType == 117 ||
            systemType == 115 ||
            systemType == 116 ||
            systemType == 119 ||
            systemType == 120;
    }

    /**
     * The UPDATE is added before the DELETE for each accepted row, so the rewritten content is
     * listed ahead of the source removal.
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
                // A non-numeric type string throws NumberFormatException here, and that exception
                // is caught below together with JsonException.
                int systemType = Integer.parseInt(json.getString(""));
                if (isReferType(systemType)) {
                    String content = buildReferPayload(json, systemType);
                    statements.add(updateMessageSql(uuid, roomId, content, type));
                    statements.add(deleteMessageSql(uuid, originTable));
                }
            } catch (JsonException | NumberFormatException e) {
                LogUtil.error(new Exception(ExceptionUtil.format(e)));
            }
        }
        return statements;
    }

    private List<String> collectUnrecognizedMessages() {
        List<String> tables = findTablesWithPrefix("metoo_unrecognized_message_");

        List<String> statements = new ArrayList<>();
        for (String originTable : tables) {
            // The suffix becomes the type segment of the target group chat table's name.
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
