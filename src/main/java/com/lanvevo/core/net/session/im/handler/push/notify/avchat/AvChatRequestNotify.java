/*
 * Handles an incoming call request by parsing the JSON into an AvChatRequest and routing it by
 * chat type and, for private chats, by request type. Group requests go straight to the group call
 * manager's onCallRequested. Both private paths first pass the message to
 * ContactSyncer.applyAddedOrChanged and then call onCallRequested or onCallResumeRequested on the
 * private call manager. All three paths forward the same nine fields in the same order.
 */
package com.lanvevo.core.net.session.im.handler.push.notify.avchat;

import com.base.model.im.protocol.chat.call.av.request.incoming.AvChatRequest;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.sync.ContactSyncer;
import com.lanvevo.core.net.api.im.handler.server.BaseMessageHandler;
import com.lanvevo.f.o.a.c.parser.chat.ExtendedMessageParser;
import com.lanvevo.core.service.call.GroupCallManager;
import com.lanvevo.core.service.call.PrivateCallManager;

@Marker(name = "AVCHATNREQ")
public final class AvChatRequestNotify extends BaseMessageHandler {

    @Override
    protected void handle(JsonObject json) {
        AvChatRequest message = ExtendedMessageParser.parse(json);
        new Dispatcher(message).run();
    }

    private final class Dispatcher implements Runnable {

        private final AvChatRequest message;

        Dispatcher(AvChatRequest message) {
            this.message = message;
        }

        @Override
        public void run() {
            // Only PRIVATE_CHAT and GROUP_CHAT are handled, and a request of any other chat type
            // results in no call and no contact update.
            switch (message.getChatType()) {
                case PRIVATE_CHAT:
                    // A request type of exactly 1 is treated as a resume of a private call, and
                    // every other value, such as 0 or 2, is handled as a new private request.
                    if (message.getRequestType() == 1) {
                        resumeRequest(message);
                    } else {
                        privateRequest(message);
                    }
                    break;
                case GROUP_CHAT:
                    groupRequest(message);
                    break;
            }
        }

        private void groupRequest(AvChatRequest message) {
            GroupCallManager.getInstance().onCallRequested(message.getTargetId(), message.getCallId(), message.getInitiatorId(),
                    message.getInitiatorName(), message.getMediaType(), message.getRequestTime(),
                    message.getChannelKey(), message.getMediaServer(), message.getExtra());
        }

        private void privateRequest(AvChatRequest message) {
            // The contact update runs before the call manager is notified, so contact data from
            // the message is applied first. Group requests skip this step.
            ContactSyncer.applyAddedOrChanged(message);
            PrivateCallManager.getInstance().onCallRequested(message.getTargetId(), message.getCallId(), message.getInitiatorId(),
                    message.getInitiatorName(), message.getMediaType(), message.getRequestTime(),
                    message.getChannelKey(), message.getMediaServer(), message.getExtra());
        }

        private void resumeRequest(AvChatRequest message) {
            ContactSyncer.applyAddedOrChanged(message);
            PrivateCallManager.getInstance().onCallResumeRequested(message.getTargetId(), message.getCallId(), message.getInitiatorId(),
                    message.getInitiatorName(), message.getMediaType(), message.getRequestTime(),
                    message.getChannelKey(), message.getMediaServer(), message.getExtra());
        }
    }
}
