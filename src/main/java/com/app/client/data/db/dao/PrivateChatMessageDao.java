/*
 * Stores and reads one user's private chat messages in a per-user SQLite table whose name comes
 * from getUserTableName(currentUserId), so every public method takes that user id first and works
 * only on that user's table. Each row is keyed by `uuid`, ordered by a `cursor` that a unique
 * index keeps distinct, and grouped by `user_id`, which callers fill with the chat's id (passed as
 * currentRoomId or userId). Reads select a fixed column list and turn each row map into a
 * ChatMessage2 through ChatMessageMapper, and many of them skip rows whose `del` flag is 1, while
 * the DELETE methods remove rows outright. Writes build SQL text by concatenation, quoting string
 * values with escapeQuotes or escape, and multi-row writes hand their statement lists to
 * executeBatch. getCreateTableSql supplies the table and index definitions that all these queries
 * depend on.
 */
package com.app.client.data.db.dao;

import com.app.chat.data.db.mapper.ChatMessageMapper;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.common.storage.local.db.sqlite.dao.base.BaseDao;
import com.app.common.storage.local.db.sqlite.dao.base.SqlHelper;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PrivateChatMessageDao extends BaseDao implements ChatMessageStore {
    
    /**
     * Hands the helper and table name to BaseDao; getTableName further down returns a fixed
     * literal and does not read the tableName passed here.
     */
    public PrivateChatMessageDao(SqlHelper sqlHelper, String tableName) {
        super(sqlHelper, tableName);
    }

    //////////////////  DELETE  //////////////////

    public void deleteByUuid(long currentUserId, String uuid) {
        // Removes the row physically rather than setting `del`, so it also disappears from reads
        // that ignore the `del` flag.
        execute(currentUserId, "DELETE FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    @Override
    public void deleteByRoomId(long currentUserId, long userId) {
        // Drops every row of the chat, deleted-flagged or not; the id is wrapped in quotes, which
        // SQLite compares against the INTEGER column after type affinity conversion.
        execute(currentUserId, "DELETE FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`='" + userId + "'");
    }

    @Override
    public void deleteByUuidsInRoom(long currentUserId, long userId, ImmutableSet<Long> uuids) {
        // With no uuids there is nothing to delete, so no statement is sent at all.
        if (uuids.isEmpty()) {
            return;
        }
        // The Long values are joined unquoted, e.g. {7, 9} becomes IN (7, 9), and the room
        // condition keeps rows of other chats with the same values untouched.
        execute(currentUserId, "DELETE FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid` IN (" + Joiner.on(", ").join(uuids) + ") AND `user_id`=" + userId);
    }

    @Override
    public void deleteByUuidStringsInRoom(long currentUserId, long userId, ImmutableSet<String> uuids) {
        // Each uuid is escaped on its own before joining, so a value like a'b becomes 'a''b'
        // inside the IN list rather than ending the literal early.
        List<String> escapedUuids = new ArrayList<String>();
        for (String uuid : uuids) {
            escapedUuids.add(escapeQuotes(uuid));
        }
        execute(currentUserId, "DELETE FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid` IN ('" + Joiner.on("', '").join(escapedUuids) + "') AND `user_id`=" + userId);
    }

    public void deleteBeforeCursor(long currentUserId, long currentRoomId, long cursor) {
        // The bound is strict: with cursor 100 the row at cursor 100 stays, unlike
        // markDeletedBeforeCursor, which uses <= and flags it.
        execute(currentUserId, "DELETE FROM `" + getUserTableName(currentUserId) + "` WHERE `cursor`<" + cursor + " AND `user_id`=" + currentRoomId);
    }

    //////////////////  SELECT  //////////////////

    public Optional<ChatMessage2> getByUuid(long currentUserId, String uuid) {
        List<Map<String, String>> chatMessageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid`='" + escapeQuotes(uuid) + "'");
        // Uuid is the primary key, so at most one row comes back; only the first row map is
        // converted and an unknown uuid yields absent.
        return chatMessageJsonList.isEmpty() ? Optional.<ChatMessage2>absent() : Optional.of(ChatMessageMapper.toChatMessage(chatMessageJsonList.get(0)));
    }

    public Optional<ChatMessage2> getByCursor(long currentUserId, long currentRoomId, long cursor) {
        List<Map<String, String>> chatMessageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) + "` WHERE `cursor`='" + cursor + "' AND `user_id`=" + currentRoomId);
        return chatMessageJsonList.isEmpty() ? Optional.<ChatMessage2>absent() : Optional.of(ChatMessageMapper.toChatMessage(chatMessageJsonList.get(0)));
    }

    @Override
    public ImmutableSet<String> getExpirableReadUuids(long currentUserId, long currentRoomId, long maxCursor) {
        // Copying into an ImmutableSet yields uuids of self-destructing messages in this chat that
        // are already READ, at or after maxCursor, excluding sound, audio file, image, video, file
        // and system content.
        return ImmutableSet.<String>copyOf(queryStrings(currentUserId,
            "SELECT `uuid` FROM `" + getUserTableName(currentUserId) + "` WHERE `self_destruct_time`>0" +
                " AND `content_type`!=" + MessageContent.ContentType.SOUND +
                " AND `content_type`!=" + MessageContent.ContentType.AUDIO_FILE +
                " AND `content_type`!=" + MessageContent.ContentType.IMAGE +
                " AND `content_type`!=" + MessageContent.ContentType.VIDEO +
                " AND `content_type`!=" + MessageContent.ContentType.FILE +
                " AND `content_type`!=" + MessageContent.ContentType.SYSTEM +
                " AND `user_id`=" + currentRoomId +
                " AND `status`=" + MessageConstants.MessageStatus.READ.getValue() +
                " AND `cursor`>=" + maxCursor));
    }

    public Optional<Long> getCursorByUuid(long currentUserId, String uuid) {
        // Returns absent when the uuid has no row; getMessagesPage relies on this to decide
        // whether there is an anchor to page from.
        return queryOptionalLong(currentUserId, "SELECT `cursor` FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    public ImmutableList<ChatMessage2> getRecentMessages(long currentUserId, long currentRoomId, int limit) {
        List<Map<String, String>> chatMessageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`=" + currentRoomId + " AND `del`!=1 ORDER BY `cursor` DESC LIMIT " + limit);
        ImmutableList.Builder<ChatMessage2> builder = new ImmutableList.Builder<ChatMessage2>();
        // Walking the rows backwards turns the newest-first result into oldest-first: with cursors
        // 1 to 10 and limit 3 the query yields 10, 9, 8 and the list becomes 8, 9, 10.
        for (int i = chatMessageJsonList.size() - 1; 0 <= i; --i) {
            builder.add(ChatMessageMapper.toChatMessage(chatMessageJsonList.get(i)));
        }
        return builder.build();
    }

    @Override
    public Optional<Long> getMaxCursor(long currentUserId, final long currentRoomId) {
        long cursor = queryLong(currentUserId, "SELECT MAX(`cursor`) FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`=" + currentRoomId);
        // A result of 0 or below is reported as absent, so a chat whose only cursors are
        // non-positive reads the same as an empty chat.
        return 0 < cursor ? Optional.of(cursor) : Optional.<Long>absent();
    }

    public ImmutableList<ChatMessage2> getMessagesByTypeInRange(long currentUserId, long currentRoomId, MessageContent.ContentType contentType, long minCursor, long maxCursor, int limit) {
        // Both cursor bounds are inclusive and only the single requested content type matches;
        // unlike getRecentMessages, the rows are kept newest first and not reversed.
        List<Map<String, String>> chatMessageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) +
                "` WHERE `del`!=1" +
                " AND `cursor`>=" + minCursor +
                " AND `cursor`<=" + maxCursor +
                " AND `content_type`=" + contentType.getValue() +
                " AND `user_id`=" + currentRoomId + " ORDER BY `cursor` DESC LIMIT " + limit);

        ImmutableList.Builder<ChatMessage2> builder = new ImmutableList.Builder<ChatMessage2>();
        for (Map<String, String> chatMessageJson : chatMessageJsonList) {
            builder.add(ChatMessageMapper.toChatMessage(chatMessageJson));
        }
        return builder.build();
    }

    public Optional<ChatMessage2> getLatestMessage(long currentUserId, long currentRoomId) {
        Optional<ChatMessage2> latestMessage = Optional.absent();

        // Sorting by cursor descending with LIMIT 1 picks the highest-cursor message that is not
        // flagged deleted.
        List<Map<String, String>> chatMessageJsonList = queryRows(currentUserId,
                "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) +
                    "` WHERE `user_id`=" + currentRoomId + " AND `del`!=1 ORDER BY `cursor` DESC LIMIT 1");
        if (!chatMessageJsonList.isEmpty()) {
            latestMessage = Optional.of(ChatMessageMapper.toChatMessage(chatMessageJsonList.get(0)));
        }

        return latestMessage;
    }

    public long getMaxInboundCursor(long currentUserId, long currentRoomId) {
        // Only received messages (direction IN) count toward the maximum, so the caller's own
        // outgoing messages never move this value.
        String sql = "SELECT MAX(`cursor`) FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`=" + currentRoomId + " AND `direction`=" + MessageConstants.MessageDirection.IN;
        return querySingleLong(sql);
    }

    public Map<Long, ChatMessage2> getMessagesByCursors(long currentUserId, long currentRoomId, Set<Long> cursors) {
        Map<Long, ChatMessage2> messages = Maps.newHashMap();
        if (!cursors.isEmpty()) {
            // An empty set skips the query entirely and the caller gets an empty map rather than a
            // statement with an empty IN list.
            String cursorString = Joiner.on(",").join(cursors);
            List<Map<String, String>> messageJsonList = queryRows(currentUserId,
                "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) +
                    "` WHERE `user_id`=" + currentRoomId + " AND `cursor` IN (" + cursorString + ") AND `del`!=1 ORDER BY `cursor`");
            for (Map<String, String> messageJson : messageJsonList) {
                ChatMessage2 message = ChatMessageMapper.toChatMessage(messageJson);
                // Keying by the stored cursor lets callers look up each requested cursor; cursors
                // with no row, or whose row is flagged deleted, are simply missing from the map,
                // and the HashMap does not keep the ORDER BY order.
                messages.put(message.getCursor(), message);
            }
        }
        return messages;
    }

    public List<ChatMessage2> getSendingMessages(long currentUserId, long sendingStartCursor, int sendingTimeout) {
        // Scans every chat of the user, not one room, for messages still in SENDING state other
        // than system messages.
        List<Map<String, String>> messageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) +
                "` WHERE `del`!=1 AND `content_type`!=" + MessageContent.ContentType.SYSTEM +
                " AND `cursor`>=" + (sendingStartCursor - sendingTimeout) +
                " AND `status`=" + MessageConstants.MessageStatus.SENDING);
        List<ChatMessage2> messageList = new ArrayList<ChatMessage2>();
        for (Map<String, String> messageJson : messageJsonList) {
            messageList.add(ChatMessageMapper.toChatMessage(messageJson));
        }
        return messageList;
    }

    public ImmutableList<ChatMessage2> getMessagesAfterCursor(long currentUserId, long currentRoomId, long fromCursor, int limit) {
        List<ChatMessage2> messageList = new ArrayList<ChatMessage2>();
        List<Map<String, String>> messageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM " + getUserTableName(currentUserId) + " WHERE user_id=" + currentRoomId + " AND cursor>" + fromCursor + " AND del!=1 ORDER BY cursor LIMIT " + limit);
        for (Map<String, String> messageJson : messageJsonList) {
            messageList.add(ChatMessageMapper.toChatMessage(messageJson));
        }
        return ImmutableList.copyOf(messageList);
    }

    /** Every stored message of the user's chats that is not deleted, oldest first. */
    public List<ChatMessage2> getAllMessages(long currentUserId) {
        List<ChatMessage2> messageList = new ArrayList<ChatMessage2>();
        for (Map<String, String> messageJson : queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) + "` WHERE `del`!=1 ORDER BY `cursor`")) {
            // Rows arrive sorted by ascending cursor across all chats and are mapped one by one in
            // that order.
            messageList.add(ChatMessageMapper.toChatMessage(messageJson));
        }
        return messageList;
    }

    public ImmutableList<ChatMessage2> getMessagesByContentTypes(long currentUserId, long currentRoomId, ImmutableSet<Integer> contentTypes) {
        List<ChatMessage2> messageList = new ArrayList<ChatMessage2>();
        // Self-destructing messages (`self_destruct_time` above 0) are left out, along with
        // deleted ones; the matching rows come back oldest first.
        List<Map<String, String>> messageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) +
                "` WHERE `user_id`=" + currentRoomId +
                " AND `content_type` IN(" + Joiner.on(',').join(contentTypes) +
                ") AND `del`!=1 AND `self_destruct_time`<=0 ORDER BY `cursor`");
        for (Map<String, String> messageJson : messageJsonList) {
            messageList.add(ChatMessageMapper.toChatMessage(messageJson));
        }
        return ImmutableList.copyOf(messageList);
    }

    public List<ChatMessage2> getMessagesPage(long currentUserId, String uuid, int limit, long currentRoomId) {
        List<ChatMessage2> messageList;
        // A null or empty uuid means no anchor, so the newest page of the chat is returned.
        if (Strings.isNullOrEmpty(uuid)) {
            messageList = getRecentMessages(currentUserId, currentRoomId, limit);
        } else {
            // Starts as an empty list so an anchor uuid with no stored row yields an empty page
            // instead of the newest one.
            messageList = new ArrayList<ChatMessage2>();
            Optional<Long> beforeCursor = getCursorByUuid(currentUserId, uuid);
            if (beforeCursor.isPresent()) {
                // The anchor's own message is excluded because getMessagesBeforeCursor uses a
                // strict < bound.
                messageList = getMessagesBeforeCursor(currentUserId, currentRoomId, beforeCursor.get(), limit);
            }
        }
        return messageList;
    }

    public ImmutableList<ChatMessage2> getMessagesBeforeCursor(long currentUserId, long currentRoomId, long beforeCursor, int limit) {
        List<ChatMessage2> messageList = new ArrayList<ChatMessage2>();
        List<Map<String, String>> messageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM " + getUserTableName(currentUserId) + " WHERE user_id=" + currentRoomId + " AND cursor<" + beforeCursor + " AND del!=1 ORDER BY cursor DESC LIMIT " + limit);
        // Reversing restores oldest-first order, so the example above returns 48 then 49, matching
        // the order of getRecentMessages.
        for (int i = messageJsonList.size() - 1; 0 <= i; --i) {
            messageList.add(ChatMessageMapper.toChatMessage(messageJsonList.get(i)));
        }
        return ImmutableList.copyOf(messageList);
    }

    public List<ChatMessage2> getMessagesByContentTypesDesc(long currentUserId, long currentRoomId, Set<Integer> contentTypes) {
        List<ChatMessage2> messageList = new ArrayList<ChatMessage2>();
        List<Map<String, String>> messageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`=" + currentRoomId +
                " AND `del`!=1 AND `content_type` IN(" + Joiner.on(',').join(contentTypes) + ") ORDER BY `cursor` DESC ");
        for (int i = messageJsonList.size() - 1; 0 <= i; --i) {
            messageList.add(ChatMessageMapper.toChatMessage(messageJsonList.get(i)));
        }
        return messageList;
    }

    public int countUnreadInbound(long currentUserId, long currentRoomId, long cursor) {
        // Counts received messages after the given cursor regardless of their status, skipping
        // deleted rows and those flagged do_not_count.
        String sql = "SELECT COUNT(`uuid`) FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`=" + currentRoomId
            + " AND `cursor`>" + cursor
            + " AND `direction`=" + MessageConstants.MessageDirection.IN
            + " AND `del`!=1 AND `do_not_count`=0";
        return queryInt(currentUserId, sql);
    }

    /** The chat's received messages that are not read yet: stored SERVER_RECEIVED until a read mark turns them READ. */
    public int countUnreadInbound(long currentUserId, long currentRoomId) {
        // Unlike the overload above, the values go in as bound ? parameters, passed as strings in
        // placeholder order: room id, direction, status.
        return queryInt(currentUserId, "SELECT COUNT(`uuid`) FROM `" + getUserTableName(currentUserId)
            + "` WHERE `user_id`=? AND `direction`=? AND `status`=? AND `del`!=1 AND `do_not_count`=0",
            String.valueOf(currentRoomId), String.valueOf(MessageConstants.MessageDirection.IN.getValue()),
            String.valueOf(MessageConstants.MessageStatus.SERVER_RECEIVED.getValue()));
    }

    public MessageConstants.MessageStatus getStatusByUuid(long currentUserId, String uuid) {
        String sql = "SELECT `status` FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid`='" + escapeQuotes(uuid) + "' AND `del`!=1";
        String statusString = queryString(currentUserId, sql);
        // A missing or deleted row gives an empty or null string and maps to UNKNOWN; otherwise
        // the stored integer goes through MessageStatus.from.
        return Strings.isNullOrEmpty(statusString) ? MessageConstants.MessageStatus.UNKNOWN : MessageConstants.MessageStatus.from(Integer.parseInt(statusString));
    }

    @Override
    public String getTableName() {
        // Returns a fixed base name; the per-user table name used in every query comes from
        // getUserTableName.
        return "private_chat_message";
    }

    public long getTimestampByUuid(long currentUserId, final String uuid) {
        // The value for a uuid with no row depends on how BaseDao's queryLong handles an empty
        // result.
        return queryLong(currentUserId, "SELECT `timestamp` FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    @Override
    public boolean isDeletedInRoom(long currentUserId, long currentRoomId, String uuid) {
        // True only when the row exists in this chat and carries `del`=1; a uuid that is absent,
        // or present but not flagged, gives false.
        return queryBoolean(currentUserId,
            "SELECT EXISTS (SELECT `uuid` FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid`='" + escapeQuotes(uuid) + "' AND `user_id`=" + currentRoomId + " AND `del`=1)");
    }

    public boolean existsCursorForUser(long currentUserId, long userId, long cursor) {
        // Matches rows whether or not they are flagged deleted, so a soft-deleted message still
        // counts as present.
        return queryBoolean(currentUserId, "SELECT EXISTS (SELECT 1 FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`=" + userId + " AND `cursor`=" + cursor + ")");
    }

    public boolean existsUuid(long currentUserId, String uuid) {
        // Checks the whole user table, not one chat, and ignores the `del` flag.
        return queryBoolean(currentUserId, "SELECT EXISTS (SELECT 1 FROM `" + getUserTableName(currentUserId) + "` WHERE `uuid`='" + escapeQuotes(uuid) + "')");
    }

    public boolean hasVibrationSince(long currentUserId, long currentRoomId, long timestamp) {
        // True when a vibration message in this chat is still SENDING with a timestamp at or after
        // the given one; deleted rows do not count.
        return queryBoolean(currentUserId, "SELECT EXISTS (SELECT 1 FROM `" + getUserTableName(currentUserId)
            + "` WHERE `status`=" + MessageConstants.MessageStatus.SENDING.getValue()
            + " AND `user_id`=" + currentRoomId
            + " AND `del`!=1 AND `timestamp`>=" + timestamp
            + " AND `content_type`=" + MessageContent.ContentType.VIBRATION.getValue() + ")");
    }

    //////////////////  UPDATE  //////////////////

    @Override
    public void markDeletedByCursors(long currentUserId, long currentRoomId, Collection<Long> cursors) {
        if (cursors.isEmpty()) {
            return;
        }
        // Cursor values are unique across the table through the unique index, so the cursor list
        // alone picks the rows; an empty collection returns before any SQL is built.
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `del`=1 WHERE `cursor` IN (" + Joiner.on(", ").join(cursors) + ")");
    }

    public void markDeletedByUuid(long currentUserId, String uuid) {
        // Only flags the row; it stays in the table and still answers uuid lookups that do not
        // filter on `del`.
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `del`=1 WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    public void markDeletedBeforeCursor(long currentUserId, long currentRoomId, long beforeCursor) {
        // Inclusive bound: beforeCursor 100 flags the row at cursor 100 as well as every lower
        // cursor in that chat.
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `del`=1 WHERE `user_id`=" + currentRoomId + " AND `cursor`<=" + beforeCursor);
    }

    public void markDeletedByUserId(long currentUserId, long userId) {
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `del`=1 WHERE `user_id`=" + userId);
    }

    public void markInboundReadBeforeCursor(long currentUserId, long currentRoomId, long beforeCursor) {
        // Only received messages still in SERVER_RECEIVED state move to READ; rows already READ or
        // in other states keep their status.
        execute(currentUserId, buildMarkReadSql(currentUserId, currentRoomId, beforeCursor, MessageConstants.MessageDirection.IN));
    }

    public Optional<ChatMessage2> markLatestInboundRead(long currentUserId, long currentRoomId) {
        // The latest inbound message is read before the update, so the returned object carries the
        // status it had before being marked.
        Optional<ChatMessage2> dbMessage = getLatestInboundMessage(currentUserId, currentRoomId);
        if (dbMessage.isPresent()) {
            // Once one inbound message exists, every inbound row of the chat is set to READ, with
            // no cursor, state or `del` condition.
            execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `status`=" + MessageConstants.MessageStatus.READ + " WHERE `user_id`=" + currentRoomId + " AND `direction`=" + MessageConstants.MessageDirection.IN);
        }
        return dbMessage;
    }

    public void updateSelfDestructTime(long currentUserId, String uuid, int selfDestructTime) {
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `self_destruct_time`=" + selfDestructTime + " WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    public void markOutboundReadBeforeCursor(long currentUserId, long currentRoomId, long beforeCursor) {
        execute(currentUserId, buildMarkOutboundReadSql(currentUserId, currentRoomId, beforeCursor));
    }

    public void markOutboundRead(long currentUserId, Map<Long, Long> userIdBeforeCursorMap) {
        // Each map entry is one chat id mapped to its cursor bound, and each becomes its own
        // UPDATE in a single batch; an empty map produces an empty batch.
        executeBatch(currentUserId, buildMarkOutboundReadSqls(currentUserId, userIdBeforeCursorMap));
    }

    public void updateStatusByUuid(long currentUserId, final String uuid, MessageConstants.MessageStatus status) {
        // The status enum is concatenated into the SQL directly, relying on how that value renders
        // as text.
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `status`=" + status + " WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    // update message status
    public void updateStatusAndCursorByUuid(long currentUserId, final String uuid, long cursor, long timestamp, MessageConstants.MessageStatus status) {
        // Because `cursor` has a unique index, giving the message a cursor already held by another
        // row makes SQLite reject this update.
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `status`=" + status + ", `cursor`=" + cursor + ", `timestamp`=" + timestamp + " WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    public ImmutableList<ChatMessage2> getCardMessages(long currentUserId, long currentRoomId) {
        // SELECT * returns every column, including `del`, rather than the fixed list used
        // elsewhere; there is no ORDER BY, so the order is whatever SQLite yields.
        String sql = "SELECT * FROM `" + getUserTableName(currentUserId) + "` WHERE " + "`content_type` = 20" + " AND " + "`user_id` = " + currentRoomId + " AND " + "`del`!=1 ";
        List<ChatMessage2> messageList = new ArrayList<>();
        List<Map<String, String>> messageJsonList = queryRows(currentUserId, sql);
        // Iterates backwards, giving the reverse of the query's row order.
        for (int i = messageJsonList.size() - 1; i >= 0; i--) {
            messageList.add(ChatMessageMapper.toChatMessage(messageJsonList.get(i)));
        }
        return ImmutableList.copyOf(messageList);
    }

    public ImmutableList<ChatMessage2> getContentType22Messages(long currentUserId) {
        // Spans every chat of the user, not one room, and like getCardMessages reverses an
        // unordered result.
        String sql = "SELECT * FROM `" + getUserTableName(currentUserId) + "` WHERE " + "`content_type` = 22" + " AND " + "`del`!=1 ";
        List<ChatMessage2> messageList = new ArrayList<>();
        List<Map<String, String>> messageJsonList = queryRows(currentUserId, sql);
        for (int i = messageJsonList.size() - 1; i >= 0; i--) {
            messageList.add(ChatMessageMapper.toChatMessage(messageJsonList.get(i)));
        }
        return ImmutableList.copyOf(messageList);
    }

    public void updateContentByUuid(long currentUserId, final String uuid, String content) {
        // The content goes through escape, while the uuid goes through escapeQuotes.
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `content`= '" + escape(content) + "'" + "WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }


    //////////////////  INSERT  //////////////////

    public void insertMessage(long currentUserId, final ChatMessage2 message) {
        // INSERT OR IGNORE skips the row without error when its uuid or its cursor already exists,
        // so existing messages are never overwritten here.
        execute(currentUserId, buildInsertSql(currentUserId, message));
    }

    public void insertMessages(long currentUserId, List<ChatMessage2> messages) {
        // An empty list sends nothing; otherwise one INSERT OR IGNORE per message runs as a batch,
        // and duplicates inside the list are skipped the same way.
        if (!messages.isEmpty()) {
            executeBatch(currentUserId, buildInsertSqls(currentUserId, messages));
        }
    }

    public void insertOrReplaceMessage(long currentUserId, final ChatMessage2 message) {
        // Builds the same statement as replaceMessage.
        execute(currentUserId, buildReplaceSql(currentUserId, message));
    }

    //////////////////  REPLACE  //////////////////

    public void replaceMessage(long currentUserId, final ChatMessage2 message) {
        // INSERT OR REPLACE deletes any row clashing on uuid or cursor before inserting, and since
        // `del` is not in the column list the new row gets its default 0, clearing an earlier soft
        // delete.
        execute(currentUserId, buildReplaceSql(currentUserId, message));
    }

    public void updateContent(long currentUserId, final String uuid, String content) {
        // Sets content for the uuid; a uuid with no row changes nothing.
        execute(currentUserId, "UPDATE `" + getUserTableName(currentUserId) + "` SET `content`='" + escape(content) + "' WHERE `uuid`='" + escapeQuotes(uuid) + "'");
    }

    public void replaceMessages(long currentUserId, List<ChatMessage2> messages) {
        if (!messages.isEmpty()) {
            List<String> sqls = new ArrayList<String>();
            for (ChatMessage2 message : messages) {
                // One replace statement per message, built in list order; if two messages share a
                // uuid, the later one in the list is the one that remains.
                sqls.add(buildReplaceSql(currentUserId, message));
            }
            executeBatch(currentUserId, sqls);
        }
    }

    @Override
    protected ImmutableList<String> getCreateTableSql(long currentUserId) {
        // The first statement creates the table and the rest add its indexes, each CREATE using IF
        // NOT EXISTS so running the list again leaves existing objects alone.
        return ImmutableList.of(
            "CREATE TABLE IF NOT EXISTS `"
                + getUserTableName(currentUserId)
                + "` (`uuid` TEXT PRIMARY KEY, `user_id` INTEGER NOT NULL"
                + ", `content` TEXT NOT NULL, `content_type` INTEGER NOT NULL"
                + ", `cursor` INTEGER, `timestamp` INTEGER NOT NULL"
                + ", `status` INTEGER NOT NULL, `direction` INTEGER NOT NULL"
                + ", `del` INTEGER NOT NULL DEFAULT 0"
                + ", `alt_msg` TEXT NOT NULL DEFAULT ''"
                + ", `ref_user_id_list` TEXT NOT NULL DEFAULT ''"
                + ", `ref_user_name_list` TEXT NOT NULL DEFAULT ''"
                + ", `min_version` TEXT NOT NULL DEFAULT ''"
                + ", `viabot` TEXT NOT NULL DEFAULT ''"
                + ", `self_destruct_time` INTEGER NOT NULL DEFAULT 0"
                + ", `do_not_count` INTEGER NOT NULL DEFAULT 0"
                + ", `original_sender_id` INTEGER NOT NULL DEFAULT -1"
                + ", `reply_message_uuid` TEXT NOT NULL DEFAULT ''"
                + ", `viashare` TEXT NOT NULL DEFAULT '')",
            "CREATE UNIQUE INDEX IF NOT EXISTS " + getIndexPrefix() + "private_chat_message_cursor_idx_" + currentUserId + " ON " + getUserTableName(currentUserId) + " (cursor)",
            "CREATE INDEX IF NOT EXISTS " + getIndexPrefix() + "private_chat_message_status_idx_" + currentUserId + " ON " + getUserTableName(currentUserId) + " (status)",
            "CREATE INDEX IF NOT EXISTS " + getIndexPrefix() + "private_chat_message_room_id_idx_" + currentUserId + " ON " + getUserTableName(currentUserId) + " (user_id)",
            "CREATE INDEX IF NOT EXISTS " + getIndexPrefix() + "private_chat_message_status_cursor_idx_" + currentUserId + " ON " + getUserTableName(currentUserId) + " (status, cursor)");
    }

    private String buildMarkReadSql(long currentUserId, long currentRoomId, long beforeCursor, MessageConstants.MessageDirection direction) {
        // Shared by the inbound path with the direction supplied; only SERVER_RECEIVED rows at or
        // below the cursor move to READ, so repeating the call changes nothing further.
        return "UPDATE `" + getUserTableName(currentUserId) + "` SET `status`=" + MessageConstants.MessageStatus.READ
            + " WHERE `user_id`=" + currentRoomId
            + " AND `cursor`<=" + beforeCursor
            + " AND `direction`=" + direction
            + " AND `status`=" + MessageConstants.MessageStatus.SERVER_RECEIVED;
    }

    private Optional<ChatMessage2> getLatestInboundMessage(long currentUserId, long currentRoomId) {
        Optional<ChatMessage2> message = Optional.absent();
        List<Map<String, String>> messageJsonList = queryRows(currentUserId,
            "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `ref_user_id_list`, `ref_user_name_list`, `user_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `viabot`, `reply_message_uuid`, `viashare`  FROM `" + getUserTableName(currentUserId) + "` WHERE `user_id`=" + currentRoomId
                + " AND `del`!=1 AND `direction`=" + MessageConstants.MessageDirection.IN
                + " ORDER BY `cursor` DESC LIMIT 1");
        if (!messageJsonList.isEmpty()) {
            message = Optional.of(ChatMessageMapper.toChatMessage(messageJsonList.get(0)));
        }
        return message;
    }

    private List<String> buildMarkOutboundReadSqls(long currentUserId, Map<Long, Long> userIdBeforeCursorMap) {
        List<String> sqls = new ArrayList<String>();
        // Map iteration order decides statement order; each statement covers a different chat, so
        // the result does not depend on it.
        for (Map.Entry<Long, Long> entry : userIdBeforeCursorMap.entrySet()) {
            String sql = buildMarkOutboundReadSql(currentUserId, entry.getKey(), entry.getValue());
            sqls.add(sql);
        }
        return sqls;
    }

    private String buildMarkOutboundReadSql(long currentUserId, long currentRoomId, long beforeCursor) {
        // Mirrors buildMarkReadSql for outgoing messages, turning the user's own SERVER_RECEIVED
        // messages up to the cursor into READ.
        return "UPDATE `" + getUserTableName(currentUserId) + "` SET `status`=" + MessageConstants.MessageStatus.READ
            + " WHERE `user_id`=" + currentRoomId
            + " AND `cursor`<=" + beforeCursor
            + " AND `direction`=" + MessageConstants.MessageDirection.OUT
            + " AND `status`=" + MessageConstants.MessageStatus.SERVER_RECEIVED;
    }

    private List<String> buildInsertSqls(long currentUserId, List<ChatMessage2> messages) {
        List<String> sqls = new ArrayList<String>();
        for (ChatMessage2 message : messages) {
            // One statement per message in list order; no check for an empty list here, the caller
            // insertMessages does that.
            sqls.add(buildInsertSql(currentUserId, message));
        }
        return sqls;
    }

    private String buildInsertSql(long currentUserId, final ChatMessage2 message) {
        // The column list and the VALUES list must stay in the same order; adding a column means
        // adding it to both, here and in buildReplaceSql.
        return "INSERT OR IGNORE INTO `" + getUserTableName(currentUserId) + "` (`" + "uuid"
            + "`, `" + "user_id"
            + "`, `" + "content"
            + "`, `" + "content_type"
            + "`, `" + "cursor"
            + "`, `" + "timestamp"
            + "`, `" + "status"
            + "`, `" + "direction"
            + "`, `" + "alt_msg"
            + "`, `" + "ref_user_id_list"
            + "`, `" + "ref_user_name_list"
            + "`, `" + "min_version"
            + "`, `" + "self_destruct_time"
            + "`, `" + "do_not_count"
            + "`, `" + "original_sender_id"
            + "`, `" + "viabot"
            + "`, `" + "reply_message_uuid"
            + "`, `" + "viashare"
            + "`) VALUES"
            + " ('" + escapeQuotes(message.getUuid())
            + "', " + message.getUserId() + ", '" + escape(message.getContent())
            + "', " + message.getContentType() + ", " + message.getCursor()
            + ", " + message.getTimestamp() + ", " + message.getStatus()
            + ", " + message.getDirection() + ", '" + escape(message.getAltMsg()) + "', '" + escapeQuotes(message.getRefUserIdList()) + "', '" + escape(message.getRefUserNameList()) + "', '" + escapeQuotes(message.getMinVersion())
            + "', " + message.getSelfDestructTime()
            + ", " + (message.isDoNotCount() ? 1 : 0) + ", " + message.getOriginalSenderId().or(-1L) + ", '" + escape(message.getViabot().or("")) + "', '" + escape(message.getReplyMessageUuid()) + "', '" + escape(message.getViashare()) + "')";
    }

    private String buildReplaceSql(long currentUserId, final ChatMessage2 message) {
        // Same columns and values as buildInsertSql; only the conflict clause differs, which
        // decides whether an existing row is kept or replaced.
        return "INSERT OR REPLACE INTO `" + getUserTableName(currentUserId) + "` (`" + "uuid"
            + "`, `" + "user_id"
            + "`, `" + "content"
            + "`, `" + "content_type"
            + "`, `" + "cursor"
            + "`, `" + "timestamp"
            + "`, `" + "status"
            + "`, `" + "direction"
            + "`, `" + "alt_msg"
            + "`, `" + "ref_user_id_list"
            + "`, `" + "ref_user_name_list"
            + "`, `" + "min_version"
            + "`, `" + "self_destruct_time"
            + "`, `" + "do_not_count"
            + "`, `" + "original_sender_id"
            + "`, `" + "viabot"
            + "`, `" + "reply_message_uuid"
            + "`, `" + "viashare"
            + "`) VALUES"
            + " ('" + escapeQuotes(message.getUuid())
            + "', " + message.getUserId() + ", '" + escape(message.getContent())
            + "', " + message.getContentType() + ", " + message.getCursor()
            + ", " + message.getTimestamp() + ", " + message.getStatus()
            + ", " + message.getDirection() + ", '" + escape(message.getAltMsg()) + "', '" + escapeQuotes(message.getRefUserIdList()) + "', '" + escape(message.getRefUserNameList()) + "', '" + escapeQuotes(message.getMinVersion())
            + "', " + message.getSelfDestructTime()
            + ", " + (message.isDoNotCount() ? 1 : 0) + ", " + message.getOriginalSenderId().or(-1L) + ", '" + escape(message.getViabot().or("")) + "', '" + escape(message.getReplyMessageUuid()) + "', '" + escape(message.getViashare()) + "')";
    }

    // Doubles single quotes so the value can sit inside a quoted SQLite literal; null becomes "null".
    private static String escapeQuotes(Object value) {
        // Example: it's becomes it''s, which SQLite reads back as the original text inside a
        // quoted literal.
        return String.valueOf(value).replace("'", "''");
    }

}
