/*
 * Builds request params with the server id under "srid" and the session's extra data under "esd".
 */
package com.lanvevo.f.o.core.request.session;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.net.api.http.model.param.session.SessionEsd;

public final class SessionEsdRequest {

    public static JsonObject build(SessionEsd source) {
        return new ParamsBuilder().put("srid", source.getServerId())
                .put("esd", source.getExtraData())
                .getParams();
    }

}
