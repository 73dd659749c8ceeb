/*
 * Handles a call-end push by parsing the JSON into an AvChatEndMessage and routing it by chat type
 * to onCallEnded on the private or group call manager. Both branches pass the target id, call id,
 * initiator id, end time, end reason and duration, and only the private branch also passes the
 * extra field. The Dispatcher runs at once on the caller's thread.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatEndMessage;
import com.lanvevo.f.o.a.c.parser.chat.ChatMessageParser;
import com.lanvevo.core.service.call.GroupCallManager;
import com.lanvevo.core.service.call.PrivateCallManager;

@Marker(name = "AVCHATEND")
public final class AvChatEnd extends BaseMessageHandler {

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
            // Only PRIVATE_CHAT and GROUP_CHAT have cases, so any other chat type is ignored with
            // no call made, and a null chat type throws NullPointerException from the enum switch.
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
