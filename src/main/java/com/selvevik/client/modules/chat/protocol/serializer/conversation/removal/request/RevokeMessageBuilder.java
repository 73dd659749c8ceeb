package com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;

/**
 * Writes the parameters of a revoke sent for a message: the removal and who revoked it ("msuid"). The keys are the ones the server's removal frames carry: the message's
 * server id ("referid"), its uuid and when the removal was done ("oprtcs").
 */
public final class RevokeMessageBuilder {

    public JsonObject build(RevokeRemoval removal) {
        return new ParamsBuilder()
                .putLong("referid", removal.getId())
                .putString("uuid", removal.getConversationId())
                .putLong("oprtcs", removal.getEventTime())
                .putString("msuid", removal.getRevokedBy())
                .getParams();
    }
}
