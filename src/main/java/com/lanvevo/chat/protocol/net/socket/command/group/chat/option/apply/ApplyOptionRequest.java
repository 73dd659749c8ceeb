package com.lanvevo.chat.protocol.net.socket.command.group.chat.option.apply;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.serializer.request.channel.ChannelFeatureSerializer;
import com.lanvevo.chat.protocol.net.socket.message.outbound.group.option.apply.ApplyOptionPayload;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Turns a group chat's option on ("ICF": msuid, msrid).
 */
@Label(name = "ICF")
public class ApplyOptionRequest extends Command {
    private final ApplyOptionPayload payload;

    public ApplyOptionRequest(ApplyOptionPayload payload) {
        this.payload = payload;
    }

    @Override
    protected JsonObject getParams() {
        return ChannelFeatureSerializer.serialize(payload);
    }
}
