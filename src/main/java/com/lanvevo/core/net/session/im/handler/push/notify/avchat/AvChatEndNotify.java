/*
 * Handles a call-end notification under its own marker name with the same body as AvChatEnd. The
 * JSON becomes an AvChatEndMessage, which is routed by chat type to onCallEnded on the private or
 * group call manager, on the calling thread.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatEndMessage;
import com.lanvevo.f.o.a.c.parser.chat.ChatMessageParser;
import com.lanvevo.core.service.call.GroupCallManager;
import com.lanvevo.core.service.call.PrivateCallManager;

@Marker(name = "AVCHATNEND")
public final class AvChatEndNotify extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        AvChatEndMessage message = ChatMessageParser.parse(json);
        new Dispatcher(message).run();
    }

    private final class Dispatcher implements Runnable {

        private final AvChatEndMessage message;

        Dispatcher(AvChatEndMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Other chat types match no case and are dropped. In the private branch the message's
            // extra is forwarded as a seventh argument, while the group manager receives only the
            // six common fields.
            switch (message.getChatType()) {
                case PRIVATE_CHAT:
                    PrivateCallManager.getInstance().onCallEnded(message.getTargetId(), message.getCallId(), message.getInitiatorId(), message.getEndTime(),
                            message.getEndReason(), message.getDuration(), message.getExtra());
                    break;
                case GROUP_CHAT:
                    GroupCallManager.getInstance().onCallEnded(message.getTargetId(), message.getCallId(), message.getInitiatorId(), message.getEndTime(),
                            message.getEndReason(), message.getDuration());
                    break;
            }
        }
    }
}
