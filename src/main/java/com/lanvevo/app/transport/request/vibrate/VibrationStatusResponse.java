/*
 * Outbound command labelled VIBRES reporting vibration status. It holds a VibrateReferenceInfo and
 * builds params through VibrateReferenceParams.
 */
package com.lanvevo.app.transport.request.vibrate;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateReferenceInfo;
import com.lanvevo.app.transport.core.message.params.vibrate.VibrateReferenceParams;

@Label(name = "VIBRES")
public final class VibrationStatusResponse extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final VibrateReferenceInfo source;


    public VibrationStatusResponse(VibrateReferenceInfo source) {
        this.source = source;
    }


    @Override
    protected JsonObject getParams() {
        // The body is produced from source at call time, so a changed source changes the next
        // params built.
        return VibrateReferenceParams.buildReference(source);
    }
}
