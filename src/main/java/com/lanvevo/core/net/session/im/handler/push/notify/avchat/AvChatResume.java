/*
 * Handles a call-resume notification: DeleteParser turns the JSON into an AvChatResumeMessage, and
 * the Dispatcher hands that message unchanged to ChatEventManager.onCallResumed.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatResumeMessage;
import com.lanvevo.f.o.a.c.parser.chat.DeleteParser;
import com.lanvevo.core.service.call.ChatEventManager;

@Marker(name = "AVCHATNRESUME")
public final class AvChatResume extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        AvChatResumeMessage message = DeleteParser.parse(json);
        new Dispatcher(message).run();
    }

    private final class Dispatcher implements Runnable {

        private final AvChatResumeMessage message;

        Dispatcher(AvChatResumeMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // No chat-type check is made, so every resume message reaches the manager, on the same
            // thread that called handle.
            ChatEventManager.getInstance().onCallResumed(message);
        }
    }
}
