package com.lanvevo.facade.protocol.data.push.event.chat.sync;

import com.google.common.base.Optional;

/**
 * RoomEvent.
 */
public class RoomEvent {
    public Optional<Object> getRoomFlags() {
        return Optional.absent();
    }
}
