/*
 * Converts an error payload into an ErrorResponse using SessionKeyParser and dispatches it as an
 * event. The response is wrapped in a task whose run() handle invokes directly. Dispatch therefore
 * completes synchronously on the calling thread, and the handler keeps nothing between messages.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.control.response;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.common.ErrorResponse;
import com.lanvevo.app.transport.parser.SessionKeyParser;

@Marker(value="ER")
public final class ErrorResponseHandler extends BaseMessageHandler {
    @Override
    protected void handle(JsonObject data) {
        ErrorResponse response = SessionKeyParser.parse(data);
        new ErrorResponseTask(response).run();
    }

    private class ErrorResponseTask implements Runnable {

        private final ErrorResponse response;

        private ErrorResponseTask(ErrorResponse response) {
            this.response = response;
        }

        @Override
        public void run() {
            EventDispatcher.getInstance().dispatch(response);
        }
    }
}
