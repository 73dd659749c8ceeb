/*
 * Handles the RAVL push by parsing the JSON with RevokeListParser into a RavlMessage, which the
 * Dispatcher passes whole to ChatEventManager.onRavl.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.RavlMessage;
import com.lanvevo.f.o.a.c.parser.chat.RevokeListParser;
import com.lanvevo.core.service.call.ChatEventManager;

@Marker(name = "RAVL")
public final class AvChatRavl extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        RavlMessage message = RevokeListParser.parse(json);
        // The Dispatcher runs at once on the caller's thread, and nothing here filters by chat
        // type, so every parsed message reaches the manager.
        new Dispatcher(message).run();
    }

    private class Dispatcher implements Runnable {

        private final RavlMessage message;

        private Dispatcher(RavlMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            ChatEventManager.getInstance().onRavl(message);
        }
    }
}
