package com.lanvevo.facade.sync.event;

/**
 * DestructModeEvent.
 */
public class DestructModeEvent {
    public Object getDestructTime() {
        return null;
    }

    public Object getMessageUuid() {
        return null;
    }
}
