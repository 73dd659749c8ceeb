/*
 * Builds a receipt body for a group vibrate-all record. The record is keyed by its group id as
 * msrid rather than by a user id, and it has an optional msg section.
 */
package com.lanvevo.app.message.protocol.client.params.vibrate;

import com.lanvevo.core.net.api.im.model.command.vibrate.GroupVibrateAllRecord;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class ReceiptBody {
    public static JsonObject buildReceipt(GroupVibrateAllRecord pRequest) {
        var builder = new ParamsBuilder()
                .putLong("msrid", pRequest.getGroupId())
                .putLong("msuid", pRequest.getSenderId())
                .putInt("rmtp", pRequest.getChatType().getValue())
                .putInt("vibtp", pRequest.getVibrateScope().getValue())
                .putString("uuid", pRequest.getUuid());

        var msg = pRequest.getMessage();
        // msg is added only when getMessage holds text, wrapped as an object whose t key holds
        // that text.
        if (msg.isPresent()) {
            var msgPart = new ParamsBuilder()
                    .putString("t", msg.get())
                    .getParams();
            builder.putParams("msg", msgPart);
        }

        return builder.getParams();
    }
}
