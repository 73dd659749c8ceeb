package com.lanvevo.app.transport.core.message.params.vibrate;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.protocol.client.params.vibrate.MstReceiptBody;
import com.lanvevo.core.net.api.im.model.command.vibrate.PrivateVibrateUserRecord;

/**
 * The VIBREQ parameters of a private vibration record, as MstReceiptBody writes them.
 */
public class VibrateMstReceiptParams {
    public static JsonObject buildMstReceipt(PrivateVibrateUserRecord record) {
        return MstReceiptBody.buildMstReceipt(record);
    }
}
