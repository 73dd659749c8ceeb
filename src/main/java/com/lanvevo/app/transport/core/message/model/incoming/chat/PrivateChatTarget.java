package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;

/**
 * PrivateChatTarget.
 */
public class PrivateChatTarget extends ChatTarget {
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
