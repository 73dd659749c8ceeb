package com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;

/**
 * Writes the parameters of the notice that a message was revoked, with who revoked it ("msuid"). The keys are the ones the server's removal frames carry: the
 * chat ("referid", for a private chat the peer, to whom the server passes it on as "mstuid"), the message's uuid and when the removal was done ("oprtcs").
 */
public final class RevokeNoticeBuilder {

    public JsonObject build(RevokeRemoval removal) {
        return new ParamsBuilder()
                .putLong("referid", removal.getId())
                .putLong("mstuid", removal.getId())
                .putString("uuid", removal.getConversationId())
                .putLong("oprtcs", removal.getEventTime())
                .putString("msuid", removal.getRevokedBy())
                .getParams();
    }
}
