package com.lanvevo.facade.protocol.data.push.event.chat.message;

/**
 * DestructEvent.
 */
public class DestructEvent {
    public Object getDestructTime() {
        return null;
    }

    public String getUuid() {
        return null;
    }
}
