package com.lanvevo.facade.sync.result.unread;

import java.util.Collections;
import java.util.List;

/** The unread messages of the secured chats, one entry a chat. */
public class SecuredUnreadData {

    private final List<SecuredRoomUnread> rooms;

    public SecuredUnreadData(List<SecuredRoomUnread> rooms) {
        this.rooms = rooms == null ? Collections.<SecuredRoomUnread>emptyList() : rooms;
    }

    public List<SecuredRoomUnread> getRooms() {
        return rooms;
    }
}
