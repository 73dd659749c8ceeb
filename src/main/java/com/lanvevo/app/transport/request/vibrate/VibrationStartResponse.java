/*
 * Outbound VIBREQ command that answers a vibration start. It carries a PrivateVibrateUserRecord
 * and converts it through VibrateMstReceiptParams.
 */
package com.lanvevo.app.transport.request.vibrate;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.model.command.vibrate.PrivateVibrateUserRecord;
import com.lanvevo.app.transport.core.message.params.vibrate.VibrateMstReceiptParams;

@Label(name = "VIBREQ")
public final class VibrationStartResponse extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final PrivateVibrateUserRecord source;


    public VibrationStartResponse(PrivateVibrateUserRecord source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Uses the same VIBREQ label as VibrationStartRequest, but builds its body from a
        // different source type and builder.
        return VibrateMstReceiptParams.buildMstReceipt(source);
    }
}
