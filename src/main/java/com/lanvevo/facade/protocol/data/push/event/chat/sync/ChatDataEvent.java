package com.lanvevo.facade.protocol.data.push.event.chat.sync;

import com.google.common.base.Optional;
import com.lanvevo.facade.protocol.data.push.event.chat.sync.payload.entry.ChatPayload;

/**
 * A chat's data as a sync brought it: the messages of the chats, the room settings and flags and
 * the bots; each part only when the sync carried it.
 */
public class ChatDataEvent {

    /** The chats part of the sync. */
    public static class SyncData {
        private final Optional<ChatPayload> chats;

        public SyncData(Optional<ChatPayload> chats) {
            this.chats = chats == null ? Optional.<ChatPayload>absent() : chats;
        }

        public Optional<ChatPayload> getChats() {
            return chats;
        }
    }

    private final SyncData syncData;
    private final Optional<Object> roomSettings;
    private final Optional<Object> roomEvent;
    private final Optional<Object> botEntries;

    public ChatDataEvent(SyncData syncData, Optional<Object> roomSettings, Optional<Object> roomEvent,
                         Optional<Object> botEntries) {
        this.syncData = syncData == null ? new SyncData(null) : syncData;
        this.roomSettings = roomSettings == null ? Optional.absent() : roomSettings;
        this.roomEvent = roomEvent == null ? Optional.absent() : roomEvent;
        this.botEntries = botEntries == null ? Optional.absent() : botEntries;
    }

    public Optional<Object> getBotEntries() {
        return botEntries;
    }

    public Optional<Object> getRoomEvent() {
        return roomEvent;
    }

    public Optional<Object> getRoomSettings() {
        return roomSettings;
    }

    public SyncData getSyncData() {
        return syncData;
    }
}
