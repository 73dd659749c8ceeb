package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;

/**
 * GroupChatTarget.
 */
public class GroupChatTarget extends ChatTarget {
    private long msuid;
    private String uuid;
    private long mstuid;
    private long msrid;

    public GroupChatTarget(long msuid, String uuid, long mstuid, long msrid) {
        this.msuid = msuid;
        this.uuid = uuid;
        this.mstuid = mstuid;
        this.msrid = msrid;
    }
}
