package com.lanvevo.app.net.api.msg.codec.chat.transfer;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmStatusModel;

public final class TmStatusCodec {

    private TmStatusCodec() {
    }

    public static JsonObject encode(TmStatusModel model) {
        return new ParamsBuilder()
                .putLong("msrid", model.getRoomId())
                .putString("uuid", model.getUuid())
                .putInt("tp", model.getStatus())
                .getParams();
    }
}
