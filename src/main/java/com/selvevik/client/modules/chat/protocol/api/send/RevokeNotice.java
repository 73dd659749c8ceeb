/*
 * Outbound DLM command that serializes a revoke removal with the notice builder. It differs from
 * RevokeMessage only in the builder its getParams uses.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;
import com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request.RevokeNoticeBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;

@Label(name = "DLM")
public final class RevokeNotice extends RevokeResponse {

    public RevokeNotice(RevokeRemoval command) {
        super(command);
    }

    @Override
    protected JsonObject getParams() {
        // A new builder is made on each call and given the removal held by the base class.
        return new RevokeNoticeBuilder().build(getProtocolName());
    }

}
