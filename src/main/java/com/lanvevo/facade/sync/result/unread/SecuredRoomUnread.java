package com.lanvevo.facade.sync.result.unread;

import com.lanvevo.chat.session.SecuredPrivateChat;

import java.util.Collections;
import java.util.List;

/** The unread messages of one secured chat, and whether they are all of them. */
public class SecuredRoomUnread {

    private final long roomId;
    private final List<SecuredPrivateChat> messages;
    private final boolean complete;

    public SecuredRoomUnread(long roomId, List<SecuredPrivateChat> messages, boolean complete) {
        this.roomId = roomId;
        this.messages = messages == null ? Collections.<SecuredPrivateChat>emptyList() : messages;
        this.complete = complete;
    }

    public long getRoomId() {
        return roomId;
    }

    public List<SecuredPrivateChat> getMessages() {
        return messages;
    }

    public boolean isComplete() {
        return complete;
    }
}
