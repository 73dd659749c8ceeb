package com.lanvevo.facade.net.api.http.json.redpacket;

import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsResponse;

/**
 * RedPacketsParser.
 */
public class RedPacketsParser {
    public static Object parse(String a0, RedPacketsResponse a1) {
        return null;
    }
}
