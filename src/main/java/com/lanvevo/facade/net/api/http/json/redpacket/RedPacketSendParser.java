package com.lanvevo.facade.net.api.http.json.redpacket;

import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSendResponse;

/**
 * RedPacketSendParser.
 */
public class RedPacketSendParser {
    public static Object parse(String a0, RedPacketSendResponse a1) {
        return null;
    }
}
