package com.lanvevo.facade.protocol.data.push.event.chat.message;

/**
 * A message's self-destruct time changed: a positive time turns it on, zero turns it off.
 */
public class DestructEvent {
    private final String uuid;
    private final int destructTime;

    public DestructEvent(String uuid, int destructTime) {
        this.uuid = uuid;
        this.destructTime = destructTime;
    }

    public int getDestructTime() {
        return destructTime;
    }

    public String getUuid() {
        return uuid;
    }
}
