/*
 * Outbound HM command that sends device status. It keeps a DeviceStatusInfo and converts it to
 * JSON through MsichParams.
 */
package com.lanvevo.app.transport.request.house;

import com.base.app.model.chat.house.request.status.DeviceStatusInfo;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.params.conversation.MsichParams;

@Label(name = "HM")
public final class HmDeviceStatusRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final DeviceStatusInfo source;

    public HmDeviceStatusRequest(DeviceStatusInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // The static builder reads source at call time, so the body reflects the info as it is
        // when params are requested.
        return MsichParams.buildMsichParams(source);
    }

}
