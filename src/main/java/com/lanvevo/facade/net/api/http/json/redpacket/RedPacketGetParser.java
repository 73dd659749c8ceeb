package com.lanvevo.facade.net.api.http.json.redpacket;

import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketGetResponse;

/**
 * RedPacketGetParser.
 */
public class RedPacketGetParser {
    public static Object parse(String a0, RedPacketGetResponse a1) {
        return null;
    }
}
