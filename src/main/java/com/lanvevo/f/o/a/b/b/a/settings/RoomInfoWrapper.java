/*
 * Stores one RoomInfo as a BaseMessage in a final field set at construction; no accessor is
 * declared for it.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.kit.core.proto.message.chat.body.room.RoomInfo;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class RoomInfoWrapper extends BaseMessage {

    private final RoomInfo roomInfo;

    public RoomInfoWrapper(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

}
