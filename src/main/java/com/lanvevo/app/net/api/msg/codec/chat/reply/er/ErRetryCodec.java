package com.lanvevo.app.net.api.msg.codec.chat.reply.er;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.ErAckModel;

/** The ack's keys, asking the server to send the message again ("retry"). */
public final class ErRetryCodec {

    private ErRetryCodec() {
    }

    public static JsonObject encode(ErAckModel model) {
        JsonObject params = ErAckCodec.encode(model);
        params.put("retry", true);
        return params;
    }
}
