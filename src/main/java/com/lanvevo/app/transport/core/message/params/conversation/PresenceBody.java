package com.lanvevo.app.transport.core.message.params.conversation;

import com.base.app.model.chat.house.request.status.PresenceInfo;
import com.d.b.b.a.o.json.JsonObject;

/**
 * PresenceBody.
 */
public class PresenceBody {
    public static JsonObject buildBody(PresenceInfo a0) {
        return null;
    }
}
