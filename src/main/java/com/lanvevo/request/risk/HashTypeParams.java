package com.lanvevo.request.risk;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.network.api.protocol.model.entity.risk.HashTypeRequest;

public final class HashTypeParams {

    /**
     * Generic so any HashTypeRequest subtype can be passed; the type is sent as its numeric value.
     */
    public static <T extends HashTypeRequest> JsonObject buildHashTypeParams(T request){
        return new ParamsBuilder()
                .putString("hash", request.getHash())
                .putInt("tp", request.getType().getValue())
                .getParams();
    }
}
