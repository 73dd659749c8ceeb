package com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;

/**
 * Writes the parameters of a removal of a message for this user only. The keys are the ones the server's removal frames carry: the message's
 * server id ("referid"), its uuid and when the removal was done ("oprtcs").
 */
public final class SelfRemovalBuilder {

    public JsonObject build(SelfRemoval removal) {
        return new ParamsBuilder()
                .putLong("referid", removal.getId())
                .putString("uuid", removal.getConversationId())
                .putLong("oprtcs", removal.getEventTime())
                .getParams();
    }
}
