package com.lanvevo.facade.sync.event;

/**
 * A secured chat message's self-destruct mode changed: a positive time turns it on, zero turns it
 * off.
 */
public class DestructModeEvent {
    private final String messageUuid;
    private final int destructTime;

    public DestructModeEvent(String messageUuid, int destructTime) {
        this.messageUuid = messageUuid;
        this.destructTime = destructTime;
    }

    public int getDestructTime() {
        return destructTime;
    }

    public String getMessageUuid() {
        return messageUuid;
    }
}
