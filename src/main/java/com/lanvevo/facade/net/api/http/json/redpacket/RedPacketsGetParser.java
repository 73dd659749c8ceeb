package com.lanvevo.facade.net.api.http.json.redpacket;

import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsGetResponse;

/**
 * RedPacketsGetParser.
 */
public class RedPacketsGetParser {
    public static Object parse(String a0, RedPacketsGetResponse a1) {
        return null;
    }
}
