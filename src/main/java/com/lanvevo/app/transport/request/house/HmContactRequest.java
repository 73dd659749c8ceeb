/*
 * Outbound HM command carrying a ConversationSyncInfo. The info is turned into params through a
 * ConversationSyncBody when the command asks for them.
 */
package com.lanvevo.app.transport.request.house;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.outgoing.sync.ConversationSyncInfo;
import com.lanvevo.app.message.params.conversation.ConversationSyncBody;

@Label(name = "HM")
public final class HmContactRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final ConversationSyncInfo source;


    public HmContactRequest(ConversationSyncInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // A fresh ConversationSyncBody is created on every call and reads the stored source
        // directly.
        return new ConversationSyncBody().buildRequest(source);
    }
}
