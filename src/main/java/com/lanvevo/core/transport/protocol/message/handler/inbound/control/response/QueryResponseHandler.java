/*
 * Converts a query-response payload into a QueryResponse using ReplyParser and dispatches it as an
 * event. The response is wrapped in a task whose run() handle invokes directly. Dispatch therefore
 * completes synchronously on the calling thread, and the handler keeps nothing between messages.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.control.response;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.common.QueryResponse;
import com.lanvevo.app.transport.parser.ReplyParser;

@Marker(value="QR")
public final class QueryResponseHandler extends BaseMessageHandler {
    @Override
    protected void handle(JsonObject data) {
        QueryResponse response = ReplyParser.parse(data);
        new QueryResponseTask(response).run();

    }

    private class QueryResponseTask implements Runnable {

        private final QueryResponse response;

        private QueryResponseTask(QueryResponse response) {
            this.response = response;
        }

        @Override
        public void run() {
            EventDispatcher.getInstance().dispatch(response);
        }
    }
}
