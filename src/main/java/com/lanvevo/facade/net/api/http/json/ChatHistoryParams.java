package com.lanvevo.facade.net.api.http.json;

import com.app.client.core.api.params.ParamsBuilder;
import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Writes the parameters of the chat history request; ChatTarget holds none, so the object goes
 * out empty.
 */
public class ChatHistoryParams {
    public static JsonObject build(ChatTarget target) {
        return new ParamsBuilder().getParams();
    }
}
