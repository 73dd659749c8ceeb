/*
 * Outbound DLM command that serializes a self removal with the ack builder. It differs from
 * SelfRemovalMessage only in the builder its getParams uses.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;
import com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request.SelfRemovalAckBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;

@Label(name = "DLM")
public final class SelfRemovalAck extends SelfRemovalResponse {

    public SelfRemovalAck(SelfRemoval command) {
        super(command);
    }

    @Override
    protected JsonObject getParams() {
        // A new builder is made on each call and given the removal held by the base class.
        return new SelfRemovalAckBuilder().build(getProtocolName());
    }
}
