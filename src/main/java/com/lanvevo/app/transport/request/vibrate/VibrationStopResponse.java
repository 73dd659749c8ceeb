/*
 * Outbound VIBRES command answering a vibration stop. It carries a VibrateForwardInfo and turns it
 * into JSON through VibrateForwardParams.
 */
package com.lanvevo.app.transport.request.vibrate;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateForwardInfo;
import com.lanvevo.app.transport.core.message.params.vibrate.VibrateForwardParams;

@Label(name = "VIBRES")
public final class VibrationStopResponse extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final VibrateForwardInfo source;


    public VibrationStopResponse(VibrateForwardInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // Shares the VIBRES label with VibrationStatusResponse and differs only in the source type
        // and builder it uses.
        return VibrateForwardParams.buildForward(source);
    }
}
