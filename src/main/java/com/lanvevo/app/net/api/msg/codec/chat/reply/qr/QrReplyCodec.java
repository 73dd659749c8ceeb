package com.lanvevo.app.net.api.msg.codec.chat.reply.qr;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.QrModel;

/** The query's keys plus the message ("uuid") the reply is for. */
public final class QrReplyCodec {

    private QrReplyCodec() {
    }

    public static JsonObject encode(QrModel model) {
        JsonObject params = QrQueryCodec.encode(model);
        params.put("uuid", model.getUuid());
        return params;
    }
}
