package com.lanvevo.request.rcsl;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.network.api.protocol.model.entity.rcsl.RcslRequest;

public final class RcslParams {

    /**
     * The request checksum is sent under key "rcslchksm", next to the rid.
     */
    public static JsonObject buildRcslParams(RcslRequest request) {
        return new ParamsBuilder()
                .putString("rid", request.getRid())
                .putString("rcslchksm", request.getChecksum())
                .getParams();
    }
}
