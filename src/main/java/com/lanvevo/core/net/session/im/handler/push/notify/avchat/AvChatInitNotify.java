/*
 * Handles a call-initialization push by parsing the JSON into an AvChatInitMessage, and the
 * Dispatcher switches on its chat type to initPrivate or initGroup. Each helper passes the same
 * five fields, in this order, to onCallInitialized on the matching call manager singleton: target
 * id, call id, media server, initiator id and init time.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatInitMessage;
import com.lanvevo.f.o.a.c.parser.chat.ReplyParser;
import com.lanvevo.core.service.call.GroupCallManager;
import com.lanvevo.core.service.call.PrivateCallManager;

@Marker(name = "AVCHATNINIT")
public final class AvChatInitNotify extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        AvChatInitMessage message = ReplyParser.parse(json);
        new Dispatcher(message).run();
    }

    private final class Dispatcher implements Runnable {

        private final AvChatInitMessage message;

        Dispatcher(AvChatInitMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Chat types other than private and group reach no case, so such a message is dropped
            // without notice.
            switch (message.getChatType()) {
                case PRIVATE_CHAT:
                    initPrivate(message);
                    break;
                case GROUP_CHAT:
                    initGroup(message);
                    break;
            }
        }

        /**
         * The parameter shadows the Dispatcher field of the same name, and run passes that field
         * in, so both refer to the same object.
         */
        private void initGroup(AvChatInitMessage message) {
            GroupCallManager.getInstance().onCallInitialized(message.getTargetId(), message.getCallId(), message.getMediaServer(),
                    message.getInitiatorId(), message.getInitTime());
        }

        private void initPrivate(AvChatInitMessage message) {
            PrivateCallManager.getInstance().onCallInitialized(message.getTargetId(), message.getCallId(), message.getMediaServer(),
                    message.getInitiatorId(), message.getInitTime());
        }
    }
}
