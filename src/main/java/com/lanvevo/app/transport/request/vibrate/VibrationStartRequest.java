/*
 * Outbound command labelled VIBREQ that starts a vibration. It carries a VibrateReceiptInfo and
 * converts it through VibrateReceiptParams when params are requested.
 */
package com.lanvevo.app.transport.request.vibrate;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateReceiptInfo;
import com.lanvevo.app.transport.core.message.params.vibrate.VibrateReceiptParams;

@Label(name = "VIBREQ")
public final class VibrationStartRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final VibrateReceiptInfo source;


    public VibrationStartRequest(VibrateReceiptInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Built from source on every call; the static builder keeps no per-command state here.
        return VibrateReceiptParams.buildReceipt(source);
    }
}
