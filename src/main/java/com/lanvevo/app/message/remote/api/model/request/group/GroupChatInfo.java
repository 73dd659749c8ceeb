package com.lanvevo.app.message.remote.api.model.request.group;

import com.app.chat.message.model.content.types.MessageContent;

/**
 * Asks a group chat's messages of one content type: the group, the user, the type and how many.
 */
public class GroupChatInfo {

    private final String msrid;
    private final long msuid;
    private final MessageContent.ContentType type;
    private final int count;

    public GroupChatInfo(String msrid, long msuid, MessageContent.ContentType type, int count) {
        this.msrid = msrid;
        this.msuid = msuid;
        this.type = type;
        this.count = count;
    }

    public String getMsrid() {
        return msrid;
    }

    public long getMsuid() {
        return msuid;
    }

    public MessageContent.ContentType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
