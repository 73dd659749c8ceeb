package com.lanvevo.facade.protocol.data.push.event.chat.sync;

import com.google.common.base.Optional;

/**
 * ChatDataEvent.
 */
public class ChatDataEvent {
    public Optional<Object> getBotEntries() {
        return Optional.absent();
    }

    public Optional<Object> getRoomEvent() {
        return Optional.absent();
    }

    public Optional<Object> getRoomSettings() {
        return Optional.absent();
    }

    public Object getSyncData() {
        return null;
    }
}
