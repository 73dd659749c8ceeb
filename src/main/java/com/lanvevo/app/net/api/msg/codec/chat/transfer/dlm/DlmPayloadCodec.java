package com.lanvevo.app.net.api.msg.codec.chat.transfer.dlm;

import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;
import com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request.RevokeMessageBuilder;

/** A revoke is written with the same keys as the other "DLM" revoke commands. */
public final class DlmPayloadCodec {

    public JsonObject encode(RevokeRemoval removal) {
        return new RevokeMessageBuilder().build(removal);
    }
}
