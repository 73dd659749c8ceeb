/*
 * Builds a JsonObject in which tuid is put unconditionally and tsig goes through
 * putStringOptional.
 */
package com.lanvevo.request.user;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.client.model.query.user.TuidSigQuery;

public final class TuidSigParams{

    public static JsonObject buildTuidSigParams(TuidSigQuery request) {
        return new ParamsBuilder()
                .putString("tuid", request.getTuid())
                .putStringOptional("tsig", request.getTsig())
                .getParams();
    }
}
