package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateForwardInfo;

/**
 * VibrateForwardParams.
 */
public class VibrateForwardParams {
    public static JsonObject buildForward(VibrateForwardInfo a0) {
        return null;
    }
}
