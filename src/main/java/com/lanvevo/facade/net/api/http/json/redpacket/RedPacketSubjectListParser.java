package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.chat.data.model.CachedFile;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSubjectListResponse;

/**
 * Reads the red packet themes listed under "data": each with its id, name, archive ("zip"), wish
 * text ("remark") and update time; none is downloaded yet.
 */
public class RedPacketSubjectListParser extends MessageUtils {
    public static void parse(String content, RedPacketSubjectListResponse response) throws JsonException {
        JsonArray list = getDataArray(parseJson(content));
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = getParamsAt(list, i);
            response.getSubjects().add(new CachedFile(getStringOrEmpty(item, "name"),
                    getStringOrEmpty(item, "zip"), getStringOrEmpty(item, "remark"),
                    getLongOrZero(item, "update_time"), getIntOrZero(item, "id"), 0L, null, null, null, null));
        }
    }
}
