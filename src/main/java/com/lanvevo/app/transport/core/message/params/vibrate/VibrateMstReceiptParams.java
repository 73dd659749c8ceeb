package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.model.command.vibrate.PrivateVibrateUserRecord;

/**
 * VibrateMstReceiptParams.
 */
public class VibrateMstReceiptParams {
    public static JsonObject buildMstReceipt(PrivateVibrateUserRecord a0) {
        return null;
    }
}
