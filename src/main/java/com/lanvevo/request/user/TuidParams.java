/*
 * Builds a JsonObject containing only tuid from the TuidQuery; TuidSigParams adds a tsig entry to
 * this shape.
 */
package com.lanvevo.request.user;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.client.model.query.user.TuidQuery;

public final class TuidParams {

    public static JsonObject buildTuidParams(TuidQuery request) {
        return new ParamsBuilder()
                .putString("tuid", request.getTuid())
                .getParams();
    }
}
