package com.lanvevo.request.user;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.network.api.protocol.model.entity.user.UnTypeRequest;

public final class UnTypeParams {

    /**
     * Pairs un with the request type, which is sent as its numeric value under tp.
     */
    public static JsonObject buildUnTypeParams(UnTypeRequest request) {
        return new ParamsBuilder()
                .putString("un", request.getUn())
                .putInt("tp", request.getType().getValue())
                .getParams();
    }
}
