package com.base.app.model.chat.message.sync.request;

import com.google.common.base.Optional;
import com.shared.api.im.protocol.sync.message.request.MessageSyncRequest;

/**
 * The message sync ("HM") a client sends: the user, the request's uuid and the cursors of the room
 * and user info it synced before, if any.
 */
public class MessageSyncInfo extends MessageSyncRequest {
    public MessageSyncInfo(long senderId, String uuid, Optional<Long> richCs, Optional<Long> uichCs) {
        super(senderId, uuid, richCs, uichCs);
    }
}
