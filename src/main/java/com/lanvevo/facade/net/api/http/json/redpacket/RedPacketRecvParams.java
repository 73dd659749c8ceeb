package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketRecvQuery;

/**
 * Writes the parameters of the red-packet receive request: the packet grabbed.
 */
public class RedPacketRecvParams {
    public static JsonObject build(RedPacketRecvQuery query) {
        return new ParamsBuilder().putString("red_packet_id", query.getRedPacketId()).getParams();
    }
}
