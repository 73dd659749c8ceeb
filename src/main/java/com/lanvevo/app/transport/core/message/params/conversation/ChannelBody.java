package com.lanvevo.app.transport.core.message.params.conversation;

import com.base.app.model.chat.house.request.status.ChannelInfo;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.params.conversation.RichGroupBody;

/**
 * The HM channel parameters, as RichGroupBody writes a group sync.
 */
public class ChannelBody {
    public static JsonObject buildBody(ChannelInfo info) {
        return RichGroupBody.buildBody(info);
    }
}
