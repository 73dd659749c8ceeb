package com.lanvevo.facade.net.api.http.json.redpacket;

import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketByLevelResponse;

/**
 * RedPacketByLevelParser.
 */
public class RedPacketByLevelParser {
    public static Object parse(String a0, RedPacketByLevelResponse a1) {
        return null;
    }
}
