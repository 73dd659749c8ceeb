/*
 * Outbound HM command for a session request. It stores a UichCsInfo and turns it into params
 * through a new UichParams on each call.
 */
package com.lanvevo.app.transport.request.house;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.remote.api.model.request.conversation.UichCsInfo;
import com.lanvevo.app.message.params.conversation.UichParams;

@Label(name = "HM")
public final class HmSessionRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {

    private final UichCsInfo source;


    public HmSessionRequest(UichCsInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Each call builds a new UichParams instance, and the JSON reflects source at call time.
        return new UichParams().buildUichParams(source);
    }
}
