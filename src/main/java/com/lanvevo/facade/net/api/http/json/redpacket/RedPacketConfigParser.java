package com.lanvevo.facade.net.api.http.json.redpacket;

import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketConfigResponse;

/**
 * RedPacketConfigParser.
 */
public class RedPacketConfigParser {
    public static Object parse(String a0, RedPacketConfigResponse a1) {
        return null;
    }
}
