/*
 * Stores one Friend as a BaseMessage in a final field set at construction; no accessor is declared
 * for it.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Friend;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class FriendWrapper extends BaseMessage{

    private final Friend friend;

    public FriendWrapper(Friend friend) {
        this.friend = friend;
    }
}
