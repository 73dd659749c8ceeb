package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.f.d.g.c.b.sign.SignJson;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsResponse;

/**
 * Reads the user's red packets under "data", written as SignJson writes a signed record.
 */
public class RedPacketsParser extends MessageUtils {
    public static void parse(String content, RedPacketsResponse response) throws JsonException {
        response.setRedPackets(SignJson.fromJson(parseData(content).toString()));
    }
}
