package com.lanvevo.app.net.api.msg.codec.chat.reply.er;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.ErAckModel;

/** The ack's keys, marked as a refusal ("nack"). */
public final class ErNackCodec {

    private ErNackCodec() {
    }

    public static JsonObject encode(ErAckModel model) {
        JsonObject params = ErAckCodec.encode(model);
        params.put("nack", true);
        return params;
    }
}
