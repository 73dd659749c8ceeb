package com.base.app.model.chat.house.request.status;

import com.shared.api.im.protocol.data.request.conversation.RmmichRequest;

/**
 * The room member sync an HM presence request sends: the user, the room and its cursor.
 */
public class PresenceInfo extends RmmichRequest {
    public PresenceInfo(long senderId, long rid, long cs) {
        super(senderId, rid, cs);
    }
}
