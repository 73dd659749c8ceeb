/*
 * Handles a call-start push: GroupMessageParser yields an AvChatStartMessage, which the Dispatcher
 * routes by chat type to onCallStarted on the private or group call manager. Both managers receive
 * the target id, call id, initiator id, media server, start time, media type and channel key, in
 * that order.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatStartMessage;
import com.lanvevo.f.o.a.c.parser.chat.GroupMessageParser;
import com.lanvevo.core.service.call.GroupCallManager;
import com.lanvevo.core.service.call.PrivateCallManager;

@Marker(name = "AVCHATNSTART")
public final class AvChatStart extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        AvChatStartMessage message = GroupMessageParser.parse(json);
        new Dispatcher(message).run();
    }

    private final class Dispatcher implements Runnable {

        private final AvChatStartMessage message;

        Dispatcher(AvChatStartMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Any chat type other than PRIVATE_CHAT or GROUP_CHAT matches no case, and the start
            // event is dropped.
            switch (message.getChatType()) {
                case PRIVATE_CHAT:
                    // Only the private manager gets an eighth argument, the message's extra field.
                    PrivateCallManager.getInstance().onCallStarted(message.getTargetId(), message.getCallId(), message.getInitiatorId(),
                            message.getMediaServer(), message.getStartTime(), message.getMediaType(),
                            message.getChannelKey(), message.getExtra());
                    break;
                case GROUP_CHAT:
                    GroupCallManager.getInstance().onCallStarted(message.getTargetId(), message.getCallId(), message.getInitiatorId(),
                            message.getMediaServer(), message.getStartTime(), message.getMediaType(), message.getChannelKey());
                    break;
            }
        }
    }
}
