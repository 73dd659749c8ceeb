package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;

/**
 * Writes the parameters of the one-red-packet request: the packet and the page of its records.
 */
public class RedPacketGetParams {
    public static JsonObject build(RedPacketGetQuery query) {
        return new ParamsBuilder()
                .putString("red_packet_id", query.getRedPacketId())
                .putString("begin_id", query.getBeginId())
                .putInt("page_size", query.getPageSize())
                .getParams();
    }
}
