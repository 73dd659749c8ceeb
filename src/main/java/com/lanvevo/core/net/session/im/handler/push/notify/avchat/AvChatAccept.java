/*
 * Handles a call-accept push by parsing the JSON payload into an AvChatAcceptMessage and giving it
 * to a Dispatcher, whose run forwards it unchanged to the ChatEventManager singleton's
 * onCallAccepted.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatAcceptMessage;
import com.lanvevo.app.transport.parser.DeviceRequestParser;
import com.lanvevo.core.service.call.ChatEventManager;

@Marker(name = "AVCHATNACCEPT")
public final class AvChatAccept extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        AvChatAcceptMessage message = DeviceRequestParser.parse(json);
        // run() is called directly rather than handed to a thread or executor, so the manager call
        // finishes, or throws, on the thread that called handle.
        new Dispatcher(message).run();
    }

    private class Dispatcher implements Runnable {

        private final AvChatAcceptMessage message;

        private Dispatcher(AvChatAcceptMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            ChatEventManager.getInstance().onCallAccepted(message);
        }
    }
}
