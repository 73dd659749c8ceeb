/*
 * Handles inbound frames marked SCF. handle parses the JSON params into a chat event record using
 * the chat message parser. It then passes that record to the conversation store supplied by the
 * base class.
 */
package com.selvevik.client.modules.chat.protocol.api.receive;

import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;

@Marker(name = "SCF")
public final class EventForwardingHandler extends ChatHandler {

    @Override
    protected void handle(JsonObject params) {
        ChatEventRecord forwardedEvent = com.chat.app.net.protocol.message.parser.ChatMessageParser.parseChatMessage(params);
        getConversationStore().update(forwardedEvent);
    }

}
