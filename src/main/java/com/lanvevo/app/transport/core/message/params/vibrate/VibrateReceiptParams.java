package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.protocol.client.params.vibrate.ReceiptBody;
import com.lanvevo.app.transport.core.message.model.outgoing.vibrate.VibrateReceiptInfo;

/**
 * The VIBREQ parameters of a group vibration, as ReceiptBody writes them.
 */
public class VibrateReceiptParams {
    public static JsonObject buildReceipt(VibrateReceiptInfo info) {
        return ReceiptBody.buildReceipt(info.getMessage());
    }
}
