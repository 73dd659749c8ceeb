package com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SupervisorRemoval;

/**
 * Writes the parameters of a removal of a group message by its owner or an admin. The keys are the ones the server's removal frames carry: the message's
 * server id ("referid"), its uuid and when the removal was done ("oprtcs").
 */
public final class SupervisorRemovalBuilder {

    public JsonObject build(SupervisorRemoval removal) {
        return new ParamsBuilder()
                .putLong("referid", removal.getId())
                .putString("uuid", removal.getConversationId())
                .putLong("oprtcs", removal.getEventTime())
                .getParams();
    }
}
