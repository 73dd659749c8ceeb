/*
 * Outbound HM command for group sync. It holds a ConversationCsInfo and builds its params through
 * a new AcichParams instance on each request.
 */
package com.lanvevo.app.transport.request.house;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.remote.api.model.request.conversation.ConversationCsInfo;
import com.lanvevo.app.message.params.conversation.AcichParams;

@Label(name = "HM")
public final class HmGroupSyncRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {

    private final ConversationCsInfo source;


    public HmGroupSyncRequest(ConversationCsInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Each call constructs a new AcichParams, so no builder state carries over between calls.
        return new AcichParams().buildAcichParams(source);
    }
}
