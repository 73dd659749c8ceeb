package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.common.app.im.chat.data.model.entity.target.ChatTarget;
import com.core.data.chat.type.ChatType;

/**
 * A message of a group chat: its sender ("msuid"), uuid, room id and the group ("msrid").
 */
public class GroupChatTarget extends ChatTarget {
    private final long msuid;
    private final String uuid;
    private final long mstuid;
    private final long msrid;

    public GroupChatTarget(long msuid, String uuid, long mstuid, long msrid) {
        this.msuid = msuid;
        this.uuid = uuid;
        this.mstuid = mstuid;
        this.msrid = msrid;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GROUP_CHAT;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public long getSenderId() {
        return msuid;
    }

    @Override
    public long getTargetId() {
        return msrid;
    }
}
