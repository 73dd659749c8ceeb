package com.app.client.data.db.dao;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

/**
 * The stored messages of one kind of chat, per signed-in user (uid) and chat (room).
 */
public interface ChatMessageStore {

    String getTableName();

    /** Removes every message of the chat. */
    void deleteByRoomId(long uid, long roomId);

    void deleteByUuidsInRoom(long uid, long roomId, ImmutableSet<Long> uuids);

    void deleteByUuidStringsInRoom(long uid, long roomId, ImmutableSet<String> uuids);

    /** The uuids of read, self-destroying messages from the cursor on. */
    ImmutableSet<String> getExpirableReadUuids(long uid, long roomId, long cursor);

    /** The highest cursor of the chat's undeleted messages; absent when there is none. */
    Optional<Long> getMaxCursor(long uid, long roomId);

    /** True when the message is stored in the chat and marked deleted. */
    boolean isDeletedInRoom(long uid, long roomId, String uuid);

    void markDeletedByCursors(long uid, long roomId, Collection<Long> cursors);
}
