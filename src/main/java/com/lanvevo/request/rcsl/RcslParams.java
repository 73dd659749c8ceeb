/*
 * Builds parameters from an RcslQuery, sending rid as it is. The query's checksum goes out under
 * the key rcslchksm, a name that does not match its getter.
 */
package com.lanvevo.request.rcsl;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.client.model.query.risk.RcslQuery;

public final class RcslParams {

    public static JsonObject buildRcslParams(RcslQuery request) {
        return new ParamsBuilder()
                .putString("rid", request.getRid())
                .putString("rcslchksm", request.getChecksum())
                .getParams();
    }
}
