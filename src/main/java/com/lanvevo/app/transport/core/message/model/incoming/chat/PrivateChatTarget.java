package com.lanvevo.app.transport.core.message.model.incoming.chat;

/**
 * PrivateChatTarget.
 */
public class PrivateChatTarget {
    public Object GROUP_CHAT;
    private String targetUuid;
    private long msrid;
    private long msuid;
    private long mstuid;

    public PrivateChatTarget(String targetUuid, long msrid, long msuid, long mstuid) {
        this.targetUuid = targetUuid;
        this.msrid = msrid;
        this.msuid = msuid;
        this.mstuid = mstuid;
    }
}
