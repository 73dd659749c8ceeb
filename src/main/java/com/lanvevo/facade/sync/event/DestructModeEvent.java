package com.lanvevo.facade.sync.event;

/**
 * DestructModeEvent.
 */
public class DestructModeEvent {
    public int getDestructTime() {
        return 0;
    }

    public Object getMessageUuid() {
        return null;
    }
}
