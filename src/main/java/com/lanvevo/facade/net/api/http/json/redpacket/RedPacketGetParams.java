package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;

/**
 * Writes the parameters of the one-red-packet request; RedPacketGetQuery holds none, so the object goes out empty.
 */
public class RedPacketGetParams {
    public static JsonObject build(RedPacketGetQuery query) {
        return new ParamsBuilder().getParams();
    }
}
