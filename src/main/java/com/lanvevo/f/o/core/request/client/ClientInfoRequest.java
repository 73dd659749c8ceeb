/*
 * Builds request params from client info: the client id under "clntid", plus the value codes of
 * its device and type under "dv" and "tp".
 */
package com.lanvevo.f.o.core.request.client;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.protocol.message.game.packet.outgoing.auth.ClientInfo;

public final class ClientInfoRequest {

    public static JsonObject build(ClientInfo info) {
        return new ParamsBuilder().put("clntid", info.getClientId())
                .put("dv", info.getDevice().getValue())
                .put("tp", info.getType().getValue())
                .getParams();
    }

}
