package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSendResponse;

/**
 * Reads the reply of the red-packet send request: the id of the new packet under "data".
 */
public class RedPacketSendParser extends MessageUtils {
    public static void parse(String content, RedPacketSendResponse response) throws JsonException {
        response.setRedPacketId(getStringOrEmpty(parseData(content), "red_packet_id"));
    }
}
