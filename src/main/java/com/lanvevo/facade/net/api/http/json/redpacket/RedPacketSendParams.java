package com.lanvevo.facade.net.api.http.json.redpacket;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketSendQuery;

/**
 * RedPacketSendParams.
 */
public class RedPacketSendParams {
    public static JsonObject build(RedPacketSendQuery a0) {
        return null;
    }
}
