package com.lanvevo.facade.protocol.data.push.event.chat.sync.payload.entry;

import com.kit.core.model.message.info.MessageInfo;

import java.util.Collections;
import java.util.List;

/** The messages a sync brought for one private chat, and whether the server holds older ones. */
public class ChatEntry {

    private final long roomId;
    private final List<MessageInfo> messages;
    private final boolean more;

    public ChatEntry(long roomId, List<MessageInfo> messages, boolean more) {
        this.roomId = roomId;
        this.messages = messages == null ? Collections.<MessageInfo>emptyList() : messages;
        this.more = more;
    }

    public long getRoomId() {
        return roomId;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public Boolean hasMore() {
        return more;
    }
}
