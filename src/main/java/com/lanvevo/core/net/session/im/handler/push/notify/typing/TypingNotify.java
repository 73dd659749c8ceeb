/*
 * Handles a typing-started push the same way StopTypingNotify handles stop-typing:
 * StartTypingParser produces a TypingMessage, and the Dispatcher passes it to
 * ChatEventManager.onTyping on the calling thread.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.typing;

import com.core.data.chat.type.ChatType;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.service.call.ChatEventManager;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.parser.status.typing.start.StartTypingParser;

@Marker(name = "TP")
public final class TypingNotify extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        TypingMessage message = StartTypingParser.parse(json);
        new Dispatcher(message).run();
    }

    private class Dispatcher implements Runnable {

        private final TypingMessage message;

        private Dispatcher(TypingMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // The identity comparison with the UNKNOWN enum constant filters out messages of
            // unknown chat type, so onTyping is reached only for a known type or a null one.
            if(ChatType.UNKNOWN != message.getChatType()) {
                ChatEventManager.getInstance().onTyping(message);
            }
        }
    }

}
