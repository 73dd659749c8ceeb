package com.lanvevo.app.net.api.msg.codec.chat.transfer;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.RcslModel;

public final class RcslCodec {

    private RcslCodec() {
    }

    public static JsonObject encode(RcslModel model) {
        return new ParamsBuilder()
                .putLong("msrid", model.getRoomId())
                .putLong("uid", model.getUserId())
                .getParams();
    }
}
