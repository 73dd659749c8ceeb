/*
 * Builds request params with the client id, scope and state from a client status, plus a fixed
 * "rspnstyp" entry whose value is always "code".
 */
package com.lanvevo.f.o.core.request.client;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.protocol.message.game.packet.outgoing.auth.ClientStatus;

public final class ClientStatusRequest {

    public static JsonObject build(ClientStatus status) {
        return new ParamsBuilder().put("clntid", status.getClientId())
                .put("rspnstyp", "code")
                .put("scp", status.getScope())
                .put("stt", status.getState())
                .getParams();
    }

}
