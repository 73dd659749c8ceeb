package com.lanvevo.facade.sync.result;

import com.google.common.base.Optional;
import com.lanvevo.facade.sync.result.unread.SecuredUnreadData;

/** What one sync run brought: the unread messages, the chat settings and the contacts. */
public class SyncResult {

    /** The messages part of a sync. */
    public static class MessageData {
        private final Optional<SecuredUnreadData> securedUnread;

        public MessageData(SecuredUnreadData securedUnread) {
            this.securedUnread = Optional.fromNullable(securedUnread);
        }

        public Optional<SecuredUnreadData> getSecuredUnread() {
            return securedUnread;
        }
    }

    private final MessageData messageData;
    private final Optional<RoomSyncData> roomData;
    private final Optional<ContactSyncData> contactData;

    public SyncResult(MessageData messageData, RoomSyncData roomData, ContactSyncData contactData) {
        this.messageData = messageData == null ? new MessageData(null) : messageData;
        this.roomData = Optional.fromNullable(roomData);
        this.contactData = Optional.fromNullable(contactData);
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public Optional<RoomSyncData> getRoomData() {
        return roomData;
    }

    public Optional<ContactSyncData> getContactData() {
        return contactData;
    }
}
