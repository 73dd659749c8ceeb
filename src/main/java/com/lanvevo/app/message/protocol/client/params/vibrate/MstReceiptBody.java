/*
 * Builds a receipt body for a private vibrate record. It carries user, sender, chat type, scope
 * and uuid, plus a msg object when the record has message text.
 */
package com.lanvevo.app.message.protocol.client.params.vibrate;

import com.lanvevo.core.net.api.im.model.command.vibrate.PrivateVibrateUserRecord;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class MstReceiptBody {
    public static JsonObject buildMstReceipt(PrivateVibrateUserRecord pRecord) {
        var builder = new ParamsBuilder()
                .putLong("mstuid", pRecord.getUserId())
                .putLong("msuid", pRecord.getSenderId())
                .putInt("rmtp", pRecord.getChatType().getValue())
                .putInt("vibtp", pRecord.getVibrateScope().getValue())
                .putString("uuid", pRecord.getUuid())
                .putLong("referid", pRecord.getUserId());

        var message = pRecord.getMessage();
        // An absent message leaves out msg entirely; present text is nested as msg with the single
        // key t.
        if (message.isPresent()) {
            var msg = new ParamsBuilder()
                    .putString("t", message.get())
                    .getParams();
            builder.putParams("msg", msg);
        }

        return builder.getParams();
    }
}
