/*
 * Builds request params holding only the client id under the "clntid" key.
 */
package com.lanvevo.f.o.core.request.client;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sdk.service.api.protocol.message.request.client.ClientId;

public final class ClientIdRequest {

    public static JsonObject build(ClientId id) {
        return new ParamsBuilder().put("clntid", id.getClientId()).getParams();
    }

}
