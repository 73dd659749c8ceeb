/*
 * Builds a JsonObject whose single entry, shash, is copied from the given ShashSource through a
 * fresh ParamsBuilder.
 */
package com.lanvevo.request.risk;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.network.http.service.model.source.link.ShashSource;

public final class ShashParams extends ParamsWriter {

    public static JsonObject buildShashParams(ShashSource request){
        return new ParamsBuilder().putString("shash", request.getShash()).getParams();
    }
}
