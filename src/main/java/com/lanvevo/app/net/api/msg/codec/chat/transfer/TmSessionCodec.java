package com.lanvevo.app.net.api.msg.codec.chat.transfer;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmSessionModel;

public final class TmSessionCodec {

    private TmSessionCodec() {
    }

    public static JsonObject encode(TmSessionModel model) {
        return new ParamsBuilder()
                .putInt("rmtp", model.getChatType())
                .putLong("msrid", model.getRoomId())
                .putLong("mstuid", model.getTargetId())
                .getParams();
    }
}
