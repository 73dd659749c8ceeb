package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsGetResponse;

/**
 * Reads the reply of the several-red-packets request: the packets listed under "records" in its "data".
 */
public class RedPacketsGetParser extends MessageUtils {
    public static void parse(String content, RedPacketsGetResponse response) throws JsonException {
        JsonArray records = getArray(parseData(content), "records");
        for (int i = 0; i < records.size(); i++) {
            JsonObject item = getParamsAt(records, i);
            response.getRedPackets().add(new RedPacketsGetResponse.RedPacket(getLongOrZero(item, "sender_id"),
                    getStringOrEmpty(item, "nick_name"), getLongOrZero(item, "amount"),
                    getLongOrZero(item, "recv_amount"), getLongOrZero(item, "create_time")));
        }
    }
}
