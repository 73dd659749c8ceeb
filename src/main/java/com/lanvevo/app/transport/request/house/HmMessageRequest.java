/*
 * Outbound HM command carrying a MessageSyncInfo. Its params are produced by a new MessageSyncBody
 * when the command needs them.
 */
package com.lanvevo.app.transport.request.house;

import com.base.app.model.chat.message.sync.request.MessageSyncInfo;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.params.conversation.MessageSyncBody;

@Label(name = "HM")
public final class HmMessageRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final MessageSyncInfo source;


    public HmMessageRequest(MessageSyncInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // A new body builder is created on every call and reads the stored info directly.
        return new MessageSyncBody().buildRequest(source);
    }
}
