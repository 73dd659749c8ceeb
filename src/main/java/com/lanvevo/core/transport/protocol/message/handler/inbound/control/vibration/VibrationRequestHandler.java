/*
 * Converts a vibration-request payload into a VibrationRequest using MessageHeaderParser and
 * dispatches it as an event. The request is wrapped in a task whose run() handle invokes directly.
 * Dispatch therefore completes synchronously on the calling thread, and the handler keeps nothing
 * between messages.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.control.vibration;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.vibration.VibrationRequest;
import com.lanvevo.app.transport.parser.MessageHeaderParser;

@Marker(value="VIBREQ")
public final class VibrationRequestHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        VibrationRequest request = MessageHeaderParser.parse(data);
        new VibrationRequestTask(request).run();
    }

    private class VibrationRequestTask implements Runnable {

        private final VibrationRequest request;

        private VibrationRequestTask(VibrationRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            EventDispatcher.getInstance().dispatch(request);
        }
    }
}
