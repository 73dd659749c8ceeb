package com.lanvevo.facade.protocol.data.push.event.chat.sync;

import com.google.common.base.Optional;

/**
 * ChatDataEvent.
 */
public class ChatDataEvent {
    public Optional<Object> getBotEntries() {
        return null;
    }

    public Optional<Object> getRoomEvent() {
        return null;
    }

    public Optional<Object> getRoomSettings() {
        return null;
    }

    public Object getSyncData() {
        return null;
    }
}
