package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateReceiptInfo;

/**
 * VibrateReceiptParams.
 */
public class VibrateReceiptParams {
    public static JsonObject buildReceipt(VibrateReceiptInfo a0) {
        return null;
    }
}
