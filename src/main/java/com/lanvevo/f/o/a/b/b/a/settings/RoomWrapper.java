/*
 * Carries one Room as a BaseMessage; the class is not final, and getRoom returns the reference
 * given at construction.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.lanvevo.client.core.protocol.session.request.entity.info.Room;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public class RoomWrapper extends BaseMessage {

    private final Room room;


    public RoomWrapper(Room room) {
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }
}
