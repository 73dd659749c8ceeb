package com.lanvevo.request.risk;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.network.api.protocol.model.entity.content.ShashRequest;

public final class ShashParams extends ParamsWriter {

    public static JsonObject buildShashParams(ShashRequest request){
        // The body holds a single "shash" entry taken from the request.
        return new ParamsBuilder().putString("shash", request.getShash()).getParams();
    }
}
