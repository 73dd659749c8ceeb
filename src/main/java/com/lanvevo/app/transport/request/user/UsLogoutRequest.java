/*
 * Outbound command labelled USL that sends a logout built from UserCommandData through
 * GroupMsuidParams' static builder.
 */
package com.lanvevo.app.transport.request.user;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.base.network.socket.core.remote.frame.payload.user.UserCommandData;
import com.lanvevo.app.message.params.group.GroupMsuidParams;

@Label(name = "USL")
public final class UsLogoutRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {

    private final UserCommandData request;


    public UsLogoutRequest(UserCommandData request) {
        this.request = request;
    }


    @Override
    protected JsonObject getParams() {
        // The JSON is built from the stored request each time this is called, not at construction.
        return GroupMsuidParams.buildGroupMsuidParams(request);
    }
}
