package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.protocol.client.params.vibrate.ForwardBody;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateForwardInfo;

/**
 * The VIBRES parameters of a group vibration, as ForwardBody writes them.
 */
public class VibrateForwardParams {
    public static JsonObject buildForward(VibrateForwardInfo info) {
        return ForwardBody.buildForward(info.getMessage());
    }
}
