/*
 * Parses a hello payload with a new SyncDataParser and applies the resulting HelloMessage. The
 * inner task updates the group manager, dispatches the message as an event, and then updates the
 * contact manager, in that order. handle calls run() directly, so all three steps finish on the
 * delivering thread before handle returns.
 */
package com.lanvevo.core.transport.protocol.message.handler.inbound.chat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.GroupManager;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.HelloMessage;
import com.lanvevo.api.response.parser.SyncDataParser;

@Marker(value="HM")
public final class HelloMessageHandler extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject data) {
        HelloMessage message = new SyncDataParser().parseResponse(data);
        new HelloMessageTask(message).run();
    }

    private class HelloMessageTask implements Runnable {

        private final HelloMessage message;

        private HelloMessageTask(HelloMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Group state is updated before listeners see the event, while contacts are updated
            // only after dispatch returns.
            GroupManager.getInstance().update(message);
            EventDispatcher.getInstance().dispatch(message);
            ContactManager.getInstance().update(message);
        }
    }
}
