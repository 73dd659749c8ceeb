package com.lanvevo.app.net.api.msg.codec.chat.reply.er;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.ErAckModel;

public final class ErAckCodec {

    private ErAckCodec() {
    }

    public static JsonObject encode(ErAckModel model) {
        return new ParamsBuilder()
                .putLong("msuid", model.getSenderId())
                .putLong("msrid", model.getRoomId())
                .putLong("mstuid", model.getTargetId())
                .putString("uuid", model.getUuid())
                .getParams();
    }
}
