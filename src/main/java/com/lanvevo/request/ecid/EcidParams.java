/*
 * Builds a JsonObject with a single ecid entry copied from the EcidData passed in; nothing else is
 * added.
 */
package com.lanvevo.request.ecid;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.network.http.service.model.source.ecid.EcidData;

public final class EcidParams {

    public static JsonObject buildEcidParams(EcidData request){
        return new ParamsBuilder()
                .putString("ecid", request.getEcid())
                .getParams();
    }
}
