/*
 * Converts a vibration-response payload into a VibrationResponse using UserInfoParser and
 * dispatches it as an event. The response is wrapped in a task whose run() handle invokes
 * directly. Dispatch therefore completes synchronously on the calling thread, and the handler
 * keeps nothing between messages.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.control.vibration;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.vibration.VibrationResponse;
import com.lanvevo.app.transport.parser.UserInfoParser;

@Marker(value="VIBRES")
public final class VibrationResponseHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        VibrationResponse response = UserInfoParser.parse(data);
        new VibrationResponseTask(response).run();
    }

    private class VibrationResponseTask implements Runnable {

        private final VibrationResponse response;

        private VibrationResponseTask(VibrationResponse response) {
            this.response = response;
        }

        @Override
        public void run() {
            EventDispatcher.getInstance().dispatch(response);
        }
    }
}
