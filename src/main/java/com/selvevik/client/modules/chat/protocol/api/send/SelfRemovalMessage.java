/*
 * Outbound DLM command that serializes a self removal with the plain builder. It differs from
 * SelfRemovalAck only in the builder its getParams uses.
 */
package com.selvevik.client.modules.chat.protocol.api.send;

import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;
import com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request.SelfRemovalBuilder;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;

@Label(name = "DLM")
public final class SelfRemovalMessage extends SelfRemovalResponse {

    public SelfRemovalMessage(SelfRemoval command) {
        super(command);
    }

    @Override
    protected JsonObject getParams() {
        // A new builder is made on each call and given the removal held by the base class.
        return new SelfRemovalBuilder().build(getProtocolName());
    }

}
