/*
 * Builds a JsonObject with un copied from the UnTypeQuery and the query's type sent as its
 * getValue() integer under tp.
 */
package com.lanvevo.request.user;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.client.model.query.user.UnTypeQuery;

public final class UnTypeParams {

    public static JsonObject buildUnTypeParams(UnTypeQuery request) {
        return new ParamsBuilder()
                .putString("un", request.getUn())
                .putInt("tp", request.getType().getValue())
                .getParams();
    }
}
