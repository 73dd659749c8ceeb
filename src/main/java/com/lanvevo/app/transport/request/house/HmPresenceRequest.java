/*
 * Outbound HM command for presence. It holds a PresenceInfo and converts it to JSON through
 * PresenceBody's static builder.
 */
package com.lanvevo.app.transport.request.house;

import com.base.app.model.chat.house.request.status.PresenceInfo;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.params.conversation.PresenceBody;

@Label(name = "HM")
public final class HmPresenceRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final PresenceInfo source;


    public HmPresenceRequest(PresenceInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Params are rebuilt from the stored info each time this is called; nothing is cached.
        return PresenceBody.buildBody(source);
    }
}
