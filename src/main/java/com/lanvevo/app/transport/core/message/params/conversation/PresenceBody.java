package com.lanvevo.app.transport.core.message.params.conversation;

import com.base.app.model.chat.house.request.status.PresenceInfo;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.params.conversation.RmmichBody;

/**
 * The HM presence parameters, as RmmichBody writes a room member sync.
 */
public class PresenceBody {
    public static JsonObject buildBody(PresenceInfo info) {
        return RmmichBody.buildBody(info);
    }
}
