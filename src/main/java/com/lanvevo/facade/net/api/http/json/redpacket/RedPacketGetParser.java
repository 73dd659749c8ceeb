package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketGetResponse;

/**
 * Reads the reply of the one-red-packet request: its text must parse; RedPacketGetResponse keeps no field of its "data".
 */
public class RedPacketGetParser extends MessageUtils {
    public static void parse(String content, RedPacketGetResponse response) throws JsonException {
        parseData(content);
    }
}
