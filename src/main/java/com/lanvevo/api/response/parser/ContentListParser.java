/*
 * Turns a JSON array of group content records into GroupContent objects, one per element and in
 * array order. parseContents reads the scalar fields of each record and resolves its content type.
 * It then hands the record to parseContentItems, which builds the nested GroupChatMessage list
 * through MessageParser.
 */
package com.lanvevo.api.response.parser;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.im.codec.parser.message.MessageParser;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.GroupChatMessage;
import com.lanvevo.client.network.api.response.result.model.sync.group.content.GroupContent;

import java.util.ArrayList;
import java.util.List;

public final class ContentListParser {

    public static List<GroupContent> parseContents(JsonArray jsonArray) {

        List<GroupContent> result = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = ParamsReader.getParamsAt(jsonArray, i);
            long mid = ParamsReader.getLong(jsonObject, "");
            Integer version = ParamsReader.getIntOrNull(jsonObject, "");
            long uid = ParamsReader.getLong(jsonObject, "urccs");
            Long orcs = ParamsReader.getLongOrNull(jsonObject, "orcs");
            Long reply = ParamsReader.getLongOrNull(jsonObject, "");
            // isMine is true whenever this key is present; its value is not read.
            boolean isMine = jsonObject.has("");
            // A missing type code falls back to the value of UNKNOWN, so every record has a type
            // before its items are parsed.
            MessageContent.ContentType type = MessageContent.ContentType.from(ParamsReader.getIntOrDefault(jsonObject, "",
                    MessageContent.ContentType.UNKNOWN.getValue()));
            List<GroupChatMessage> groupContent = parseContentItems(jsonObject, type);
            boolean mention = ParamsReader.getBoolean(jsonObject, "");

            GroupContent obj = new GroupContent(mid, uid, orcs, reply, version, mention, isMine, type, groupContent);
            result.add(obj);
        }
        return result;
    }

    /**
     * Parses each element of the nested array with MessageParser.parseGroupMessage and keeps array
     * order; an empty array gives an empty list.
     */
    private static List<GroupChatMessage> parseContentItems(JsonObject jsonObject, MessageContent.ContentType type) {
        List<GroupChatMessage> result = new ArrayList<>();
        JsonArray jsonArray = ParamsReader.getArray(jsonObject, "");
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject item = ParamsReader.getParamsAt(jsonArray, i);
            GroupChatMessage obj = MessageParser.parseGroupMessage(item);
            result.add(obj);
        }
        return result;
    }
}
