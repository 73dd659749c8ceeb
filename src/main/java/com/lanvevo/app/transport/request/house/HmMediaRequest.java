/*
 * Outbound HM command for a single rich-media item. It stores a SingleRichInfo and converts it
 * through SingleRichBody's static builder.
 */
package com.lanvevo.app.transport.request.house;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.transport.core.message.model.outgoing.sync.SingleRichInfo;
import com.lanvevo.app.message.params.conversation.SingleRichBody;

@Label(name = "HM")
public final class HmMediaRequest extends Command {


    private final SingleRichInfo source;


    public HmMediaRequest(SingleRichInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Built on each call from the stored info, so no JSON is cached between calls.
        return SingleRichBody.buildSingleRich(source);
    }
}
