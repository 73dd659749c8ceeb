package com.lanvevo.chat.protocol.net.socket.command.group.chat.option.reset;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.serializer.request.dialog.SessionRequestSerializer;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.reset.ResetOptionPayload;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Turns a group chat's option back off ("DLSR": msuid, msrid).
 */
@Label(name = "DLSR")
public class ResetOptionRequest extends Command {
    private final ResetOptionPayload payload;

    public ResetOptionRequest(ResetOptionPayload payload) {
        this.payload = payload;
    }

    @Override
    protected JsonObject getParams() {
        return SessionRequestSerializer.serialize(payload);
    }
}
