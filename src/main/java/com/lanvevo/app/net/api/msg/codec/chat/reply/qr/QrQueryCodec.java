package com.lanvevo.app.net.api.msg.codec.chat.reply.qr;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.QrModel;

/** A query of a chat: the user and the chat, the keys the server's "QR" answer carries back. */
public final class QrQueryCodec {

    private QrQueryCodec() {
    }

    public static JsonObject encode(QrModel model) {
        return new ParamsBuilder()
                .putLong("msuid", model.getUserId())
                .putLong("msrid", model.getRoomId())
                .getParams();
    }
}
