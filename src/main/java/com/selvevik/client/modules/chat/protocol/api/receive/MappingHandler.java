/*
 * Handles inbound frames marked DLM. handle turns the JSON params into a removal through the
 * removal dispatcher and applies the result to the conversation store.
 */
package com.selvevik.client.modules.chat.protocol.api.receive;

import com.chat.app.net.protocol.message.parser.RemoveMessageDispatcher;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;

@Marker(name = "DLM")
public final class MappingHandler extends ChatHandler {

    @Override
    protected void handle(JsonObject params) {
        getConversationStore().update(RemoveMessageDispatcher.parseRemoval(params));
    }
}
