package com.lanvevo.app.transport.core.message.params.conversation;

import com.base.app.model.chat.house.request.status.ChannelInfo;
import com.d.b.b.a.o.json.JsonObject;

/**
 * ChannelBody.
 */
public class ChannelBody {
    public static JsonObject buildBody(ChannelInfo a0) {
        return null;
    }
}
