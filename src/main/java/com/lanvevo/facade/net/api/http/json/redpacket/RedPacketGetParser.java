package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketGetResponse;
import com.lanvevo.facade.protocol.packet.biz.impl.response.redpacket.RedPacketDetailResponse;

/**
 * Reads the reply of the one-red-packet request: the packet under "data" and its page of receive
 * records under "records".
 */
public class RedPacketGetParser extends MessageUtils {
    public static void parse(String content, RedPacketGetResponse response) throws JsonException {
        JsonObject data = parseData(content);
        response.setSenderId(getLongOrZero(data, "sender_id"));
        response.setDescription(getStringOrEmpty(data, "wording"));
        response.setPacketType(getIntOrZero(data, "mode"));
        response.setStatus(getIntOrZero(data, "status"));
        response.setKind(getIntOrZero(data, "kind"));
        JsonArray records = getArray(data, "records");
        for (int i = 0; i < records.size(); i++) {
            JsonObject item = getParamsAt(records, i);
            response.getRecords().add(new RedPacketDetailResponse.Record(getLongOrZero(item, "id"),
                    getLongOrZero(item, "user_id"), getLongOrZero(item, "amount"), getLongOrZero(item, "time"),
                    getIntOrZero(item, "best_luck"), getIntOrZero(item, "worst_luck")));
        }
    }
}
