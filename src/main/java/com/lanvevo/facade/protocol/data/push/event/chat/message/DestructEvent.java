package com.lanvevo.facade.protocol.data.push.event.chat.message;

/**
 * DestructEvent.
 */
public class DestructEvent {
    public int getDestructTime() {
        return 0;
    }

    public String getUuid() {
        return "";
    }
}
