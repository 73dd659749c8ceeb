/*
 * Handles a stop-typing push: StopTypingParser builds a StopTypingMessage from the JSON, and the
 * Dispatcher forwards it to ChatEventManager.onStopTyping unless its chat type is UNKNOWN.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.typing;

import com.core.data.chat.type.ChatType;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.service.call.ChatEventManager;
import com.lanvevo.core.net.session.im.model.push.notify.typing.stop.StopTypingMessage;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.parser.status.typing.stop.StopTypingParser;

@Marker(name = "STP")
public final class StopTypingNotify extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        StopTypingMessage message = StopTypingParser.parse(json);
        new Dispatcher(message).run();
    }

    private class Dispatcher implements Runnable {

        private final StopTypingMessage message;

        private Dispatcher(StopTypingMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Messages whose chat type is ChatType.UNKNOWN are dropped. A null chat type is not
            // equal to UNKNOWN, so it passes this check and is forwarded.
            if(ChatType.UNKNOWN != message.getChatType()) {
                ChatEventManager.getInstance().onStopTyping(message);
            }
        }
    }
}
