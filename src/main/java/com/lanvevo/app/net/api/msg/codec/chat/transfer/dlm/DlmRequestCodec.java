package com.lanvevo.app.net.api.msg.codec.chat.transfer.dlm;

import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;
import com.selvevik.client.modules.chat.protocol.serializer.conversation.removal.request.SelfRemovalBuilder;

/** A removal for this user only is written with the same keys as the other "DLM" removal commands. */
public final class DlmRequestCodec {

    public JsonObject encode(SelfRemoval removal) {
        return new SelfRemovalBuilder().build(removal);
    }
}
