package com.messaging.base.model.message.data.entity.conversation;

/**
 * How far the client has synced the device status of a user ("msuid"): its cursor ("cs").
 */
public class MsichState {
    private final long msuid;
    private final long cs;

    public MsichState(long msuid, long cs) {
        this.msuid = msuid;
        this.cs = cs;
    }

    public long getCs() {
        return cs;
    }

    public long getMsuid() {
        return msuid;
    }
}
