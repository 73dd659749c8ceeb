package com.messaging.base.model.message.sync.params.builder;

import com.d.b.b.a.o.json.JsonObject;

/**
 * ConversationParamsBase.
 */
public class ConversationParamsBase {
    public Object buildDlgParams(Object a0) {
        return null;
    }

    public Object buildDlgParams(Object a0, long a1) {
        return null;
    }

    public void putNmsg(JsonObject a0, Object a1) {
    }
}
