package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateReferenceInfo;

/**
 * VibrateReferenceParams.
 */
public class VibrateReferenceParams {
    public static JsonObject buildReference(VibrateReferenceInfo a0) {
        return null;
    }
}
