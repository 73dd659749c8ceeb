package com.lanvevo.facade.net.api.http.json.redpacket;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;

/**
 * RedPacketGetParams.
 */
public class RedPacketGetParams {
    public static JsonObject build(RedPacketGetQuery a0) {
        return null;
    }
}
