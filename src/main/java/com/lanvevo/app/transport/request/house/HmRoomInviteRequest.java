/*
 * Outbound HM command that sends a room invite built from a ConversationDetail through a
 * FullConversationParams builder when params are requested.
 */
package com.lanvevo.app.transport.request.house;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.lanvevo.app.message.params.conversation.FullConversationParams;

@Label(name = "HM")
public final class HmRoomInviteRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final ConversationDetail source;


    public HmRoomInviteRequest(ConversationDetail source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // A fresh FullConversationParams is made on each call, so repeated calls rebuild the body
        // from source.
        return new FullConversationParams().buildFullConversationParams(source);
    }
}
