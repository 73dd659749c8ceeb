/*
 * Outbound command labelled HM that sends a body built from a ConversationSyncInfo. The info is
 * kept as passed and only turned into JSON when getParams is called.
 */
package com.lanvevo.app.transport.request.house;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.transport.core.message.model.outgoing.sync.ConversationSyncInfo;
import com.lanvevo.app.message.params.conversation.PrivateConversationBody;

@Label(name = "HM")
public final class HmBlacklistRequest extends Command {


    private final ConversationSyncInfo source;


    public HmBlacklistRequest(ConversationSyncInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // A new PrivateConversationBody is made on each call, so repeated calls rebuild the body
        // from whatever source holds at that time.
        return new PrivateConversationBody().buildRequest(source);
    }
}
