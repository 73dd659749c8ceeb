package com.lanvevo.facade.net.api.http.json.redpacket;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketRecvQuery;

/**
 * RedPacketRecvParams.
 */
public class RedPacketRecvParams {
    public static JsonObject build(RedPacketRecvQuery a0) {
        return null;
    }
}
