package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketsGetQuery;

/**
 * Writes the parameters of the several-red-packets request; RedPacketsGetQuery holds none, so the object goes out empty.
 */
public class RedPacketsGetParams {
    public static JsonObject build(RedPacketsGetQuery query) {
        return new ParamsBuilder().getParams();
    }
}
