/*
 * Outbound HM command whose JSON params come from a ChannelInfo, built by ChannelBody when
 * getParams is called.
 */
package com.lanvevo.app.transport.request.house;

import com.base.app.model.chat.house.request.status.ChannelInfo;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.params.conversation.ChannelBody;

@Label(name = "HM")
public final class HmChannelRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final ChannelInfo source;


    public HmChannelRequest(ChannelInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Uses ChannelBody's static builder, so no builder object is created per call.
        return ChannelBody.buildBody(source);
    }
}
