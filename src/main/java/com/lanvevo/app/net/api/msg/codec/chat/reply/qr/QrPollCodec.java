package com.lanvevo.app.net.api.msg.codec.chat.reply.qr;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.QrModel;

/** A poll names the chat alone. */
public final class QrPollCodec {

    private QrPollCodec() {
    }

    public static JsonObject encode(QrModel model) {
        return new ParamsBuilder().putLong("msrid", model.getRoomId()).getParams();
    }
}
