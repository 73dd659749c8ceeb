/*
 * Builds request params with the server id under "srid" and the device name under "dn".
 */
package com.lanvevo.f.o.core.request.session;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.net.api.http.model.param.session.SessionDn;

public final class SessionDnRequest {

    public static JsonObject build(SessionDn source) {
        return new ParamsBuilder().put("srid", source.getServerId())
                .put("dn", source.getDeviceName())
                .getParams();
    }

}
