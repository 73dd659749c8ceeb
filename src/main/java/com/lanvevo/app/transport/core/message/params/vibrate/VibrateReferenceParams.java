package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.protocol.client.params.vibrate.ReferenceBody;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateReferenceInfo;

/**
 * The VIBRES parameters of a private vibration, as ReferenceBody writes them.
 */
public class VibrateReferenceParams {
    public static JsonObject buildReference(VibrateReferenceInfo info) {
        return ReferenceBody.buildReference(info.getMessage());
    }
}
