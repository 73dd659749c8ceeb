/*
 * Outbound HM command for a history request. It pairs a ConversationDetail with a timestamp and
 * passes both to a TimeWindowConversationParams builder when params are requested.
 */
package com.lanvevo.app.transport.request.house;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.lanvevo.app.message.params.conversation.TimeWindowConversationParams;

@Label(name = "HM")
public final class HmHistoryRequest extends com.sdk.client.core.base.socket.protocol.outbound.command.Command {


    private final ConversationDetail source;

    /**
     * Fixed at construction and handed to the builder together with source on every getParams
     * call.
     */
    private final long timestamp;


    public HmHistoryRequest(ConversationDetail source, long timestamp) {
        this.source = source;
        this.timestamp = timestamp;
    }


    @Override
    protected JsonObject getParams() {
        return new TimeWindowConversationParams().buildTimeWindowParams(source, timestamp);
    }
}
