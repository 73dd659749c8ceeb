/*
 * Outbound command labelled US for a profile request. It keeps a PrivateChatRefInfo and builds
 * params through a new PrivateChatReferParams instance.
 */
package com.lanvevo.app.transport.request.user;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.remote.api.model.request.conversation.PrivateChatRefInfo;
import com.lanvevo.app.message.params.group.PrivateChatReferParams;

@Label(name = "US")
public final class UsProfileRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final PrivateChatRefInfo source;


    public UsProfileRequest(PrivateChatRefInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Each call creates its own PrivateChatReferParams, so no builder state is shared between
        // calls.
        return new PrivateChatReferParams().buildPrivateChatReferParams(source);
    }
}
