package com.lanvevo.facade.net.api.http.json.redpacket;

import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSubjectListResponse;

/**
 * RedPacketSubjectListParser.
 */
public class RedPacketSubjectListParser {
    public static Object parse(String a0, RedPacketSubjectListResponse a1) {
        return null;
    }
}
