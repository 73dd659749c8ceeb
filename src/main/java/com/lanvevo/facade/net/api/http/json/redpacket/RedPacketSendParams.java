package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketSendQuery;

/**
 * Writes the parameters of the red-packet send request; RedPacketSendQuery holds none, so the object goes out empty.
 */
public class RedPacketSendParams {
    public static JsonObject build(RedPacketSendQuery query) {
        return new ParamsBuilder().getParams();
    }
}
