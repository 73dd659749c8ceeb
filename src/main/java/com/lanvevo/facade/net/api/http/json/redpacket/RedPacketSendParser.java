package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSendResponse;

/**
 * Reads the reply of the red-packet send request: its text must parse; RedPacketSendResponse keeps no field of its "data".
 */
public class RedPacketSendParser extends MessageUtils {
    public static void parse(String content, RedPacketSendResponse response) throws JsonException {
        parseData(content);
    }
}
