package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketConfigResponse;

/**
 * Reads the red packet settings under "data"; a missing length stays -1 (not loaded).
 */
public class RedPacketConfigParser extends MessageUtils {

    public static void parse(String content, RedPacketConfigResponse response) throws JsonException {
        JsonObject data = parseData(content);
        if (data != null) {
            response.setMaxWordingLength(optInt(data, "max_wording_length", -1));
        }
    }
}
