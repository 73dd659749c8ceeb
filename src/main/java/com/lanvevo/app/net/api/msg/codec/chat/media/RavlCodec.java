package com.lanvevo.app.net.api.msg.codec.chat.media;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.msg.model.out.chat.media.RavlModel;

public final class RavlCodec {

    public JsonObject encode(RavlModel model) {
        return new ParamsBuilder()
                .putLong("msrid", model.getRoomId())
                .putLong("tmstp", model.getSince())
                .getParams();
    }
}
