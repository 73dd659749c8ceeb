package com.lanvevo.facade.net.api.http.json;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.d.b.b.a.o.json.JsonObject;

/**
 * ChatHistoryParams.
 */
public class ChatHistoryParams {
    public static JsonObject build(ChatTarget a0) {
        return null;
    }
}
