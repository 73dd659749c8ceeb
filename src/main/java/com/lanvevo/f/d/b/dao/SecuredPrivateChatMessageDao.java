/*
 * Stores a user's secured private chat messages in a SQLite table and reads them back as
 * ChatMessage objects. Every query is a SQL string whose table name comes from tableName(uid).
 * Reads select the same nineteen columns and hand each row map to MessageMapper.toMessage. Writes
 * go through execSql or execSqls, inherited from UserTableDao. Within a room, rows are ordered by
 * cursor. Many reads skip rows whose del flag is 1: the markDeleted methods set that flag, while
 * the delete methods remove rows outright. The read-marking methods move status to READ up to a
 * cursor, sparing messages that are still sending or have failed.
 */
package com.lanvevo.f.d.b.dao;

import com.app.client.data.db.dao.ChatMessageStore;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.common.storage.db.sqlite.user.table.dao.base.UserDatabase;
import com.common.storage.db.sqlite.user.table.dao.base.UserTableDao;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.f.d.b.mapper.MessageMapper;
import com.lanvevo.app.data.entity.chat.message.ChatMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table name is derived from uid on every call through tableName, so the instance keeps no
 * per-user state of its own. The same instance can serve any uid, as long as that uid's table was
 * created through getCreateTableSql.
 */
public final class SecuredPrivateChatMessageDao extends UserTableDao implements ChatMessageStore {

    public SecuredPrivateChatMessageDao(UserDatabase sqliteDatabase, String dbTableName) {
        super(sqliteDatabase, dbTableName);
    }

    /**
     * Hard delete: the row leaves the table, unlike markDeletedByUuid, which keeps it with del=1.
     * The uuid goes through escape before it is placed between the quotes.
     */
    public void deleteByUuid(long uid, String uuid) {
        execSql(uid, "DELETE FROM `" + tableName(uid) + "` WHERE `uuid`='" + escape(uuid) + "'");
    }

    /**
     * Removes every row of the room, including ones already soft-deleted. The room id is written
     * as a quoted literal. SQLite's integer affinity on room_id lets '5' compare equal to 5.
     */
    @Override
    public void deleteByRoomId(long uid, long roomId) {
        execSql(uid, "DELETE FROM `" +tableName( uid ) + "` WHERE `room_id`='" + roomId + "'");
    }

    @Override
    public void deleteByUuidsInRoom(long uid, long roomId, ImmutableSet<Long> uuids) {
        // An empty set returns before any statement is built, so nothing reaches the database.
        if (uuids.isEmpty()) {
            return;
        }

        // The ids are joined unquoted. For example, {3, 8} in room 12 gives uuid IN (3, 8) AND
        // room_id=12. The room test keeps rows with the same uuid in other rooms untouched.
        execSql(uid,
                "DELETE FROM `" + tableName(uid)+ "` WHERE `uuid` IN (" + Joiner.on(", ").join(uuids) + ") AND `room_id`=" + roomId
        );
    }

    @Override
    public void deleteByUuidStringsInRoom(long uid,  long roomId, ImmutableSet<String> uuids) {
        if (uuids.isEmpty()) {
            return;
        }

        // Each uuid is escaped first, then joined with a quote-comma-quote separator inside the
        // outer quotes. So {a, b} in room 12 becomes uuid IN ('a', 'b') AND room_id=12.
        List<String> escapedUuids = new ArrayList<>();
        for (String uuid : uuids) {
            escapedUuids.add(escape(uuid));
        }

        execSql(uid,
                "DELETE FROM `" + tableName(uid) + "` WHERE `uuid` IN ('" + Joiner.on("', '").join(escapedUuids) + "') AND `room_id`=" + roomId
        );
    }

    /**
     * Looks up by primary key with no del filter, so a soft-deleted message is still returned. At
     * most one row can match, which is why only the first record is mapped.
     */
    public Optional<ChatMessage> getByUuid(long uid,  String uuid) {
        List<Map<String, String>> records = queryRows(uid, "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid)+ "` WHERE `uuid`='" + escape(uuid) + "'"
        );
        if (records.isEmpty()) {
            return Optional.absent();
        } else {
            return Optional.of(MessageMapper.toMessage(records.get(0)));
        }
    }

    /**
     * The cursor is quoted but still matches the INTEGER column through affinity. Because cursor
     * carries a unique index across the whole table, room_id only confirms the single match. The
     * result is absent when the cursor is unknown or belongs to another room.
     */
    public Optional<ChatMessage> getByCursor(long uid, long roomId, long cursor) {
        List<Map<String, String>> records = queryRows(uid, "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "` WHERE `cursor`='" + cursor + "' AND `room_id`=" + roomId
        );
        if (records.isEmpty()) {
            return Optional.absent();
        } else {
            return Optional.of(MessageMapper.toMessage(records.get(0)));
        }
    }

    /**
     * Collects uuids of self-destructing messages (self_destruct_time above 0) in the room that
     * are already READ and sit at or after the given cursor. Sound, audio file, image, video, file
     * and system types are left out. Soft-deleted rows are not excluded here.
     */
    @Override
    public ImmutableSet<String> getExpirableReadUuids(long uid, long roomId, long cursor) {
        String sql = "SELECT `uuid` FROM `" + tableName(uid) + "`" + " WHERE `room_id`=" + roomId +
                " AND `self_destruct_time`>0 " +
                " AND `content_type`!=" + MessageContent.ContentType.SOUND +
                " AND `content_type`!=" + MessageContent.ContentType.AUDIO_FILE +
                " AND `content_type`!=" + MessageContent.ContentType.IMAGE +
                " AND `content_type`!=" + MessageContent.ContentType.VIDEO +
                " AND `content_type`!=" + MessageContent.ContentType.FILE +
                " AND `content_type`!=" + MessageContent.ContentType.SYSTEM +
                " AND `status`=" + MessageStatus.READ.getValue() +
                " AND `cursor`>=" + cursor
                ;

        return ImmutableSet.copyOf(queryStrings(uid, sql));
    }

    /**
     * No del filter. getMessagesBeforeUuid therefore still finds the cursor of a soft-deleted
     * anchor message and can page before it.
     */
    public Optional<Long> getCursorByUuid(long uid, String uuid) {
        return queryOptionalLong(uid,
                "SELECT `cursor` FROM `" + tableName(uid )+ "` WHERE `uuid`='" + escape(uuid) + "'"
        );
    }

    /**
     * Returns the newest limit undeleted rows of the room, arranged oldest first for display
     * order.
     */
    public ImmutableList<ChatMessage> getLatestMessages( long uid,  long roomId, int limit) {
        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "` WHERE `room_id`=" + roomId
                + " AND `del`!=1" + " ORDER BY `cursor` DESC LIMIT " + limit;
        // For example, with cursors 1 to 10 and limit 3, SQL returns 10, 9, 8, and the reversing
        // loop builds 8, 9, 10.
        List<Map<String, String>> records = queryRows(uid, sql);
        List<ChatMessage> messages = new ArrayList<>();
        // Rows come newest first; return them oldest first.
        for (int i = records.size() - 1; i >= 0; --i) {
            messages.add(MessageMapper.toMessage(records.get(i)));
        }
        return ImmutableList.copyOf(messages);
    }

    @Override
    public Optional<Long> getMaxCursor(long uid, long roomId) {
        // Considers only undeleted rows of the room. A value of 0 or below is reported as absent,
        // so a cursor of 0 can never come back as the maximum.
        long maxCursor
                = queryLong(
                uid,
                "SELECT MAX(`cursor`) FROM `" +tableName(uid) + "` WHERE `room_id`=" + roomId + " AND `del`!=1"
        );
        if (0L < maxCursor) {
            return Optional.of(maxCursor);
        } else {
            return Optional.absent();
        }
    }

    /**
     * File and audio-file messages, newest first and capped at limit. Unlike getLatestMessages,
     * the order is not reversed.
     */
    public List<ChatMessage> getLatestFileMessages( long uid,  long roomId,  int limit) {
        final ImmutableSet<Integer> allowTypes = ImmutableSet.of(
                ContentType.FILE.getValue(), ContentType.AUDIO_FILE.getValue());
        return queryLatestByTypes(uid, roomId, limit, allowTypes);
    }

    /**
     * Image, video and GIF messages, newest first and capped at limit, through the same helper as
     * getLatestFileMessages.
     */
    public List<ChatMessage> getLatestMediaMessages( long uid,  long roomId,  int limit) {
        final ImmutableSet<Integer> allowTypes = ImmutableSet.of(
                ContentType.IMAGE.getValue(), ContentType.VIDEO.getValue(), ContentType.GIF.getValue());
        return queryLatestByTypes(uid,roomId, limit, allowTypes);
    }

    /**
     * Gives the same message as the last element of getLatestMessages(uid, roomId, 1), but reads
     * it directly with LIMIT 1. Absent when the room has no undeleted row.
     */
    public Optional<ChatMessage> getLatestMessage( long uid,  long roomId) {
        final String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" +tableName(uid ) + "` WHERE `room_id`=" + roomId
                + " AND `del`!=1"
                + " ORDER BY `cursor` DESC LIMIT 1";

        List<Map<String, String>> results = queryRows(uid,sql);
        Optional<ChatMessage> message = Optional.absent();
        if (!results.isEmpty()) {
            message = Optional.of(MessageMapper.toMessage(results.get(0)));
        }
        return message;
    }

    /**
     * Unlike getMaxCursor, this includes soft-deleted rows and returns the raw queryLong value
     * rather than an Optional.
     */
    public long getMaxInboundCursor( long uid,  long roomId) {
        return queryLong(
                uid,
                "SELECT MAX(`cursor`) FROM `" + tableName(uid) + "` WHERE `room_id`=" + roomId +" AND `direction`=" + MessageDirection.IN
        );
    }

    /**
     * The result map is keyed by each returned row's cursor. Cursors that are unknown, belong to
     * another room or are soft-deleted simply get no entry. An empty set skips the query and
     * yields an empty map. The SQL ORDER BY does not survive into the HashMap.
     */
    public Map<Long, ChatMessage> getByCursors(long uid,  long roomId,  Set<Long> cursors) {
        Map<Long, ChatMessage> result = new HashMap<>();

        if (!cursors.isEmpty()) {
            String inValues = Joiner.on(",").join(cursors);
            List<Map<String, String>> records = queryRows(uid,
                    "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "` WHERE `room_id`=" + roomId + " AND `cursor` IN (" + inValues + ") AND `del`!=1 ORDER BY `cursor`"
            );
            for (Map<String, String> record : records) {
                ChatMessage message = MessageMapper.toMessage(record);
                result.put(message.getCursor(), message);
            }
        }

        return result;
    }

    /**
     * Scans all rooms, not one, for undeleted non-system messages still SENDING whose cursor is at
     * least cursor minus offset. For example, cursor 100 and offset 20 keep rows at 80 and above.
     * There is no ORDER BY, so rows come in whatever order SQLite returns.
     */
    public List<ChatMessage> getSendingMessages( long uid,  long cursor,  int offset) {
        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "`"
                + " WHERE `del`!=1"
                + " AND `content_type`!=" + ContentType.SYSTEM
                + " AND `cursor`>=" + (cursor - offset)
                + " AND `status`=" + MessageStatus.SENDING
                ;

        List<Map<String, String>> records = queryRows(uid,sql);
        List<ChatMessage> messages = new ArrayList<>();
        for (Map<String, String> record : records) {
            messages.add(MessageMapper.toMessage(record));
        }
        return messages;
    }

    /**
     * Forward paging: returns undeleted rows whose cursor is strictly greater than the given one,
     * oldest first and at most limit. Feeding the last returned cursor back in fetches the next
     * page.
     */
    public ImmutableList<ChatMessage> getMessagesAfter( long uid,  long roomId,  long cursor, int limit) {
        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM " + tableName(uid) + " WHERE room_id=" + roomId
                + " AND cursor>" + cursor
                + " AND del!=1"
                + " ORDER BY cursor LIMIT " + limit;
        List<ChatMessage> messages = new ArrayList<>();
        List<Map<String, String>> records = queryRows(uid,sql);
        for(Map<String, String>record : records){
            messages.add(MessageMapper.toMessage(record));
        }
        return ImmutableList.copyOf(messages);
    }

    /**
     * Returns every undeleted message of the given types in the room, oldest first, and drops any
     * with a positive self_destruct_time. The types are joined with commas, so {1, 4} becomes
     * IN(1,4).
     */
    public ImmutableList<ChatMessage> getMessagesByContentTypes( long uid,  long roomId,  ImmutableSet<Integer> contentTypes) {
        final String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid)+ "` WHERE `room_id`=" + roomId
                + " AND `content_type` IN(" + Joiner.on(',').join(contentTypes) + ")"
                + " AND `del`!=1"
                + " AND `self_destruct_time`<=0"
                + " ORDER BY `cursor`";

        List<ChatMessage> messages = new ArrayList<>();
        List<Map<String, String>> records = queryRows(uid,sql);
        for(Map<String, String>record : records){
            messages.add(MessageMapper.toMessage(record));
        }
        return ImmutableList.copyOf(messages);
    }

    /**
     * Backward paging anchored on a message uuid. A null or empty beforeBy returns the latest
     * page. Otherwise the uuid is turned into its cursor and rows strictly before it are fetched.
     * An unknown uuid yields an empty list, not the latest page. Here limit comes before roomId,
     * unlike getMessagesBefore.
     */
    public ImmutableList<ChatMessage> getMessagesBeforeUuid( long uid,  String beforeBy,  int limit,  long roomId) {
        final ImmutableList<ChatMessage> messages;
        if (Strings.isNullOrEmpty(beforeBy)) {
            messages = getLatestMessages( uid, roomId, limit);
        } else {
            List<ChatMessage> result = new ArrayList<>();
            Optional<Long> optionalCursor = getCursorByUuid( uid, beforeBy);
            if (optionalCursor.isPresent()) {
                result = getMessagesBefore( uid, roomId, optionalCursor.get(), limit);
            }
            messages = ImmutableList.copyOf(result);
        }

        return messages;
    }

    /**
     * Like getMessagesByContentTypes, but keeps self-destructing messages and returns a mutable
     * list. Rows are read newest first and the loop walks them backwards, so the list ends up
     * oldest first. There is no limit.
     */
    public List<ChatMessage> getMessagesByTypes( long uid,  long roomId,  Set<Integer> contentTypes) {
        final List<ChatMessage> messages = new ArrayList<>();
        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "` WHERE `room_id`=" + roomId
                + " AND `del`!=1 AND `content_type` IN("
                + Joiner.on(',').join(contentTypes)
                + ") ORDER BY `cursor` DESC ";
        List<Map<String, String>> records = queryRows(uid, sql);
        for (int i = records.size() - 1; 0 <= i; --i) {
            messages.add(MessageMapper.toMessage(records.get(i)));
        }
        return messages;
    }

    /**
     * Backward paging with an exclusive bound. With cursors 1 to 10, beforeCursor 8 and limit 3,
     * SQL picks 7, 6, 5 and the method returns 5, 6, 7.
     */
    public ImmutableList<ChatMessage> getMessagesBefore( long uid,  long roomId,  long beforeCursor, int limit) {
        List<ChatMessage> messages = new ArrayList<>();
        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM " + tableName(uid)+ " WHERE room_id=" + roomId
                + " AND cursor<" + beforeCursor
                + " AND del!=1"
                + " ORDER BY cursor DESC LIMIT " + limit;

        List<Map<String, String>> records = queryRows(uid, sql);
        // Rows come newest first; return them oldest first.
        for (int i = records.size() - 1; 0 <= i; --i) {
            messages.add(MessageMapper.toMessage(records.get(i)));
        }
        return ImmutableList.copyOf(messages);

    }

    /**
     * File and audio-file messages strictly before beforeCursor, newest first and at most limit.
     * Unlike getMessagesBefore, the order is not reversed.
     */
    public List<ChatMessage> getFileMessagesBefore( long uid,  long roomId,  long beforeCursor,  int limit) {
        final ImmutableSet<Integer> allowTypes = ImmutableSet.of(
                ContentType.FILE.getValue(), ContentType.AUDIO_FILE.getValue());
        return queryBeforeByTypes(uid, roomId, beforeCursor, limit, allowTypes);
    }

    /**
     * Counts undeleted inbound messages after cursor, exclusive, that do not have do_not_count
     * set. With cursor 50, a message at 50 is not counted and one at 51 is.
     */
    public int countNewInbound( long uid,  long roomId,  long cursor) {
       return queryInt(uid,
                "SELECT COUNT(`uuid`) FROM `" +tableName( uid ) + "` WHERE `room_id`=" + roomId
                        + " AND `cursor`>" + cursor
                        + " AND `direction`=" + MessageDirection.IN
                        + " AND `del`!=1 AND `do_not_count`=0"
        );
    }

    /**
     * A soft-deleted or missing row yields a null or empty string and maps to UNKNOWN. Any other
     * text is parsed as an integer, so non-numeric text would throw NumberFormatException.
     */
    public MessageStatus getStatus( long uid,  String uuid) {
        String statusStr
                = queryString(
               uid ,
                "SELECT `status` FROM `" + tableName(uid) + "`" +
                        " WHERE `uuid`='" + escape(uuid) + "' AND `del`!=1"
        );
        if (Strings.isNullOrEmpty(statusStr)) {
            return MessageStatus.UNKNOWN;
        } else {
            return MessageStatus.from(Integer.parseInt(statusStr));
        }
    }

    /**
     * getCreateTableSql also puts this name into each index name.
     */
    @Override
    public String getTableName() {
        return "secured_private_chat_message";
    }

    /**
     * No del filter, so a soft-deleted message still reports its timestamp.
     */
    public long getTimestamp( long uid,  String uuid) {
        return queryLong(
                uid,
                "SELECT `timestamp` FROM `" + tableName(uid)  + "` WHERE `uuid`='" + escape(uuid) + "'"
        );
    }

    /**
     * True only when the uuid exists in this room with del=1. A missing row, a live row, or a row
     * in another room all give false.
     */
    @Override
    public boolean isDeletedInRoom(long uid,  long roomId,  String uuid) {
        return queryBoolean(
                uid,
                "SELECT EXISTS (SELECT `uuid` FROM `" +tableName( uid ) +"`" +
                        " WHERE `uuid`='" + escape(uuid) + "'" +
                        " AND `room_id`=" + roomId +
                        " AND `del`=1)"
        );
    }

    /**
     * A soft-deleted row still counts as existing, since del is not checked.
     */
    public boolean existsByUuid( long uid,  String uuid) {
        return queryBoolean(
                uid,
                "SELECT EXISTS (SELECT 1 FROM `" +tableName( uid ) + "` WHERE `uuid`='" + escape(uuid) + "')"
        );
    }

    /**
     * Checks the cursor within the room and ignores the del flag.
     */
    public boolean existsByCursor( long uid,  long roomId,  long cursor) {
        return queryBoolean(
                uid,
                "SELECT EXISTS (SELECT 1 FROM `" +tableName( uid ) +"` WHERE `room_id`=" + roomId + " AND `cursor`=" + cursor + ")"
        );
    }

    /**
     * Matches on cursor alone. Because the cursor index is unique across the table, each listed
     * cursor names at most one row. The rows stay in the table with del=1, so the exists methods
     * still see them.
     */
    @Override
    public void markDeletedByCursors( long uid,  long roomId,  Collection<Long> cursors) {
        execSql(uid, "UPDATE `" + tableName(uid) + "`"+
                " SET `del`=1" +
                " WHERE `cursor` IN (" + Joiner.on(", ").join(cursors) + ")"
        );
    }

    /**
     * Soft delete: the row remains, so existsByUuid keeps returning true and isDeletedInRoom now
     * returns true.
     */
    public void markDeletedByUuid( long uid,  String localId) {
        execSql(uid, "UPDATE `" +tableName(uid)+ "` SET `del`=1 WHERE `uuid`='" + escape(localId) + "'");
    }

    /**
     * The bound is inclusive: the row whose cursor equals the given value is marked as well.
     */
    public void markDeletedBeforeCursor( long uid,  long roomId,  long cursor) {
        execSql(uid, "UPDATE `" +tableName( uid ) + "`"
                + " SET `del`=1"
                + " WHERE `room_id`=" + roomId
                + " AND `cursor`<=" + cursor
        );
    }

    /**
     * Soft-deletes the whole room; deleteByRoomId removes the rows instead.
     */
    public void markDeletedByRoomId( long uid,  long roomId) {
        execSql(uid, "UPDATE `" +tableName( uid ) + "` SET `del`=1"
                + " WHERE `room_id`=" + roomId
        );
    }

    /**
     * Marks inbound rows up to and including cursor as READ, using the statement from
     * buildMarkReadBeforeSql.
     */
    public void markInboundReadBefore( long uid,  long roomId,  long cursor) {
        execSql(uid, buildMarkReadBeforeSql( uid, roomId, cursor, MessageDirection.IN));
    }

    /**
     * Builds the read-marking UPDATE for one direction. Rows at or before cursor become READ
     * unless their status is FAILED, SENDING_ATTACHMENT or SENDING. Messages still in flight or
     * failed therefore keep their state.
     */
    private String buildMarkReadBeforeSql(long uid,  long roomId,  long cursor, MessageDirection direction) {
        return "UPDATE `" + tableName(uid) + "`"
                + " SET `status`=" + MessageStatus.READ
                + " WHERE `room_id`=" + roomId
                + " AND `cursor`<=" + cursor
                + " AND `direction`=" + direction
                + " AND `status`!=" + MessageStatus.FAILED
                + " AND `status`!=" + MessageStatus.SENDING_ATTACHMENT
                + " AND `status`!=" + MessageStatus.SENDING
                ;
    }

    /**
     * Newest-first query shared by getLatestFileMessages and getLatestMediaMessages. The limit
     * applies after ordering, so it keeps the most recent matches.
     */
    private List<ChatMessage> queryLatestByTypes(long uid,  long roomId,  int limit,  ImmutableSet<Integer> allowTypes) {
        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "` WHERE `room_id`=" + roomId
                + " AND `del`!=1 AND `content_type` IN ("
                + Joiner.on(", ").join(allowTypes)
                + ") ORDER BY `cursor` DESC LIMIT " + limit;
        List<ChatMessage> messages = new ArrayList<>();
        List<Map<String, String>> records = queryRows(uid, sql);
        for (Map<String, String> record : records) {
            messages.add(MessageMapper.toMessage(record));
        }
        return messages;
    }

    /**
     * Outbound counterpart of markInboundReadBefore, with the same inclusive bound and the same
     * statuses left alone.
     */
    public void markOutboundReadBefore( long uid,  long roomId,  long cursor) {
        execSql(uid, buildOutboundReadSql( uid,  roomId,  cursor));
    }

    /**
     * The map goes from room id to that room's latest cursor. For example, {7: 120, 9: 40}
     * produces two UPDATE statements, one per room, and passes them together to execSqls.
     */
    public void markOutboundReadBeforeEach( long uid, Map<Long, Long> latestCursorsInRooms) {
        execSqls( uid, buildOutboundReadSqls(uid, latestCursorsInRooms));
    }

    /**
     * Iterates in the map's own order; each entry becomes an independent statement, so order does
     * not change the outcome.
     */
    private List<String> buildOutboundReadSqls(long uid, Map<Long, Long> latestCursorsInRooms) {
        List<String> sqls = new ArrayList<>();

        for (Map.Entry<Long, Long> entry : latestCursorsInRooms.entrySet()) {
            long latestCursor = entry.getValue();
            long roomId = entry.getKey();
            sqls.add(buildOutboundReadSql(uid, roomId, latestCursor));
        }

        return sqls;
    }

    /**
     * Same conditions as buildMarkReadBeforeSql with the direction fixed to OUT.
     */
    private String buildOutboundReadSql(long uid, long roomId, long latestCursor) {
        return "UPDATE `" + tableName(uid) + "`"
                + " SET `status`=" + MessageStatus.READ
                + " WHERE `room_id`=" + roomId
                + " AND `cursor`<=" + latestCursor
                + " AND `direction`=" + MessageDirection.OUT
                + " AND `status`!=" + MessageStatus.FAILED
                + " AND `status`!=" + MessageStatus.SENDING_ATTACHMENT
                + " AND `status`!=" + MessageStatus.SENDING
                ;
    }

    /**
     * Newest undeleted inbound message in the room, read with LIMIT 1. Used only by
     * getLatestInboundMarkingRead.
     */
    private Optional<ChatMessage> getLatestInbound(long uid, long roomId) {
        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "` WHERE `room_id`=" + roomId
                + " AND `del`!=1 AND `direction`=" + MessageDirection.IN
                + " ORDER BY `cursor` DESC LIMIT 1";

        List<Map<String, String>> records = queryRows(uid, sql);
        Optional<ChatMessage> message = Optional.absent();
        if (!records.isEmpty()) {
            message = Optional.of(MessageMapper.toMessage(records.get(0)));
        }
        return message;
    }

    /**
     * Helper for getFileMessagesBefore: returns rows strictly before beforeCursor whose type is in
     * allowTypes, newest first and at most limit.
     */
    private List<ChatMessage> queryBeforeByTypes( long uid,  long roomId,  long beforeCursor,  int limit, ImmutableSet<Integer> allowTypes) {

        String sql = "SELECT `content`, `content_type`, `uuid`, `cursor`, `timestamp`, `status`, `direction`, `room_id`, `alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`,`ref_user_id_list`,`ref_user_name_list`,`encrypted_content`, `viabot`, `original_sender_id`, `reply_message_uuid`, `viashare` FROM `" + tableName(uid) + "` WHERE `room_id`=" + roomId
                + " AND `del`!=1 AND `cursor`<" + beforeCursor
                + " AND `content_type` IN ("
                + Joiner.on(", ").join(allowTypes)
                + ") ORDER BY `cursor` DESC LIMIT " + limit;

        List<ChatMessage> messages = new ArrayList<>();
        List<Map<String, String>> records = queryRows(uid,sql);
        for (Map<String, String> record : records) {
            messages.add(MessageMapper.toMessage(record));
        }
        return messages;
    }

    /**
     * Reads the newest inbound message first. Only if one exists, it then sets every inbound row
     * in the room to READ, with no cursor, del or status condition. The returned message was read
     * before that update, so it carries its earlier status.
     */
    public Optional<ChatMessage> getLatestInboundMarkingRead(long uid, long roomId) {
        Optional<ChatMessage> optionalLatest = getLatestInbound(uid, roomId);
        if (optionalLatest.isPresent()) {
            execSql(uid,
                    "UPDATE `" + tableName(uid) + "`"
                            + " SET `status`=" + MessageStatus.READ
                            + " WHERE `room_id`=" + roomId
                            + " AND `direction`=" + MessageDirection.IN
            );
        }
        return optionalLatest;
    }

    /**
     * Matches by uuid alone, in any room and whatever the del flag.
     */
    public void updateStatus( long uid,  String uuid,  MessageStatus status) {
        execSql(uid, "UPDATE `" + tableName(uid) + "`"
                + " SET `status`=" + status
                + " WHERE `uuid`='" + escape(uuid) + "'"
        );
    }

    /**
     * Sets status, cursor and timestamp in a single statement. A cursor already held by another
     * row clashes with the unique cursor index.
     */
    public void updateStatusCursorTimestamp( long uid,  String uuid,  long cursor,  long timestamp,  MessageStatus status) {
        execSql(uid, "UPDATE `" +tableName(uid )+ "` SET `status`=" + status + ", `cursor`=" + cursor + ", `timestamp`=" + timestamp
                + " WHERE `uuid`='" + escape(uuid) + "'");
    }

    /**
     * INSERT OR IGNORE: a message whose uuid or cursor is already stored is skipped, and the
     * existing row is left as it was.
     */
    public void insert( long uid,  ChatMessage message) {
        execSql(uid, buildInsertSql( uid, message));
    }

    /**
     * An empty list returns early. Otherwise one INSERT OR IGNORE per message is sent together
     * through execSqls.
     */
    public void insertAll( long uid,  List<ChatMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }

        execSqls(uid, buildInsertSqls(uid, messages));
    }

    /**
     * INSERT OR REPLACE: a row that clashes on uuid or cursor is removed and this message is
     * inserted in its place.
     */
    public void insertOrReplace(long uid, ChatMessage message) {
        execSql(uid, buildReplaceSql( uid, message));
    }

    public void updateSelfDestructTime(long uid,  String uuid,  int selfDestructTime) {
        execSql(uid, "UPDATE `" + tableName(uid) + "` SET `self_destruct_time`=" + selfDestructTime
                + " WHERE `uuid`='" + escape(uuid) + "'");
    }

    /**
     * The content is escaped and quoted. Only the content column changes; encrypted_content keeps
     * its value.
     */
    public void updateContent(long uid,  String uuid,  String content) {
        execSql(uid, "UPDATE `" + tableName(uid) + "` SET `content`='" + escape(content) + "'"
                + " WHERE `uuid`='" + escape(uuid) + "'");
    }

    /**
     * An empty list returns early. Otherwise one REPLACE statement per message is sent together
     * through execSqls, in list order.
     */
    public void insertOrReplaceAll( long uid,  List<ChatMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }

        List<String> sqls = new ArrayList<>();
        for (ChatMessage message : messages) {
            sqls.add(buildReplaceSql( uid, message));
        }
        execSqls( uid, sqls);
    }

    private List<String> buildInsertSqls(long uid,  List<ChatMessage> messages) {
        List<String> sqls = new ArrayList<>();
        for (ChatMessage message : messages) {
            sqls.add(buildInsertSql( uid, message));
        }
        return sqls;
    }

    /**
     * The column list and the VALUES must stay in the same order across all nineteen columns. Text
     * fields are escaped and quoted, numbers are written bare, and do_not_count is written as 1 or
     * 0. An absent viabot becomes '' and an absent original sender becomes -1, matching the table
     * defaults. min_version is written inside quotes as text.
     */
    private String buildInsertSql(long uid, ChatMessage message) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR IGNORE INTO `")
                .append(tableName(uid))
                .append("` (`")
                .append("uuid")
                .append("`, `")
                .append("room_id")
                .append("`, `")
                .append("content")
                .append("`, `")
                .append("encrypted_content")
                .append("`, `")
                .append("content_type")
                .append("`, `")
                .append("cursor")
                .append("`, `")
                .append("timestamp")
                .append("`, `")
                .append("status")
                .append("`, `")
                .append("direction")
                .append("`, `")
                .append("alt_msg")
                .append("`, `")
                .append("ref_user_id_list")
                .append("`, `")
                .append("ref_user_name_list")
                .append("`, `")
                .append("min_version")
                .append("`, `")
                .append("self_destruct_time")
                .append("`, `")
                .append("do_not_count")
                .append("`, `")
                .append("viabot")
                .append("`, `")
                .append("original_sender_id")
                .append("`, `")
                .append("reply_message_uuid")
                .append("`, `")
                .append("viashare")
                .append("`) ")
                .append("VALUES")
                .append(" ('")
                .append(escape(message.getUuid()))
                .append("', ")
                .append(message.getRoomId())
                .append(", '")
                .append(escape(message.getContent()))
                .append("', '")
                .append(escape(message.getEncryptedContent()))
                .append("', ")
                .append(message.getContentType())
                .append(", ")
                .append(message.getCursor())
                .append(", ")
                .append(message.getTimestamp())
                .append(", ")
                .append(message.getStatus())
                .append(", ")
                .append(message.getDirection())
                .append(", '")
                .append(escape(message.getAltMsg()))
                .append("', '")
                .append(escape(message.getRefUserIdList()))
                .append("', '")
                .append(escape(message.getRefUserNameList()))
                .append("', '")
                .append(message.getMinVersion())
                .append("', ")
                .append(message.getSelfDestructTime())
                .append(", ")
                .append(message.isDoNotCount() ? 1 : 0)
                .append(", '")
                .append(escape(message.getViaBot().or("")))
                .append("', ")
                .append(message.getOriginalSenderId().or(-1L))
                .append(", '")
                .append(escape(message.getReplyMessageUuid()))
                .append("', '")
                .append(escape(message.getViaShare()))
                .append("')");
        return sql.toString();
    }


    /**
     * Same as buildInsertSql but without encrypted_content, giving eighteen columns. REPLACE
     * deletes the clashing row before inserting, so the omitted columns take their defaults:
     * encrypted_content becomes '' and del goes back to 0.
     */
    private String buildReplaceSql(long uid, ChatMessage message) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO `")
                .append(tableName(uid))
                .append("` (`")
                .append("uuid")
                .append("`, `")
                .append("room_id")
                .append("`, `")
                .append("content")
                .append("`, `")
                .append("content_type")
                .append("`, `")
                .append("cursor")
                .append("`, `")
                .append("timestamp")
                .append("`, `")
                .append("status")
                .append("`, `")
                .append("direction")
                .append("`, `")
                .append("alt_msg")
                .append("`, `")
                .append("ref_user_id_list")
                .append("`, `")
                .append("ref_user_name_list")
                .append("`, `")
                .append("min_version")
                .append("`, `")
                .append("self_destruct_time")
                .append("`, `")
                .append("do_not_count")
                .append("`, `")
                .append("viabot")
                .append("`, `")
                .append("original_sender_id")
                .append("`, `")
                .append("reply_message_uuid")
                .append("`, `")
                .append("viashare")
                .append("`) ")
                .append("VALUES")
                .append(" ('")
                .append(escape(message.getUuid()))
                .append("', ")
                .append(message.getRoomId())
                .append(", '")
                .append(escape(message.getContent()))
                .append("', ")
                .append(message.getContentType())
                .append(", ")
                .append(message.getCursor())
                .append(", ")
                .append(message.getTimestamp())
                .append(", ")
                .append(message.getStatus())
                .append(", ")
                .append(message.getDirection())
                .append(", '")
                .append(escape(message.getAltMsg()))
                .append("', '")
                .append(escape(message.getRefUserIdList()))
                .append("', '")
                .append(escape(message.getRefUserNameList()))
                .append("', '")
                .append(message.getMinVersion())
                .append("', ")
                .append(message.getSelfDestructTime())
                .append(", ")
                .append(message.isDoNotCount() ? 1 : 0)
                .append(", '")
                .append(escape(message.getViaBot().or("")))
                .append("', ")
                .append(message.getOriginalSenderId().or(-1L))
                .append(", '")
                .append(escape(message.getReplyMessageUuid()))
                .append("', '")
                .append(escape(message.getViaShare()))
                .append("')");
        return sql.toString();
    }


    /**
     * uuid is the primary key and cursor has a unique index; these two constraints make insert
     * skip and insertOrReplace overwrite on either clash. status and room_id get plain indexes for
     * the filters used above. IF NOT EXISTS lets the list run again safely on an existing table.
     * Each index name joins metoo, getTableName(), the column and the uid, so every user's indexes
     * get distinct names.
     */
    @Override
    protected ImmutableList<String> getCreateTableSql(long uid) {
        return ImmutableList.of(
                "CREATE TABLE IF NOT EXISTS `" + tableName(uid)
                        + "` (`uuid` TEXT PRIMARY KEY"
                        + ", `room_id` INTEGER NOT NULL"
                        + ", `content` TEXT NOT NULL"
                        + ", `content_type` INTEGER NOT NULL"
                        + ", `cursor` INTEGER"
                        + ", `timestamp` INTEGER NOT NULL"
                        + ", `status` INTEGER NOT NULL"
                        + ", `direction` INTEGER NOT NULL"
                        + ", `del` INTEGER NOT NULL DEFAULT 0"
                        + ", `alt_msg` TEXT NOT NULL DEFAULT ''"
                        + ", `ref_user_id_list` TEXT NOT NULL DEFAULT ''"
                        + ", `ref_user_name_list` TEXT NOT NULL DEFAULT ''"
                        + ", `min_version` TEXT NOT NULL DEFAULT ''"
                        + ", `self_destruct_time` INTEGER NOT NULL DEFAULT 0"
                        + ", `do_not_count` INTEGER NOT NULL DEFAULT 0"
                        + ", `encrypted_content` TEXT NOT NULL DEFAULT ''"
                        + ", `viabot` TEXT NOT NULL DEFAULT ''"
                        + ", `original_sender_id` INTEGER NOT NULL DEFAULT -1"
                        + ", `reply_message_uuid` TEXT NOT NULL DEFAULT ''"
                        + ", `viashare` TEXT NOT NULL DEFAULT ''"
                        + ")",

                "CREATE UNIQUE INDEX IF NOT EXISTS metoo"
                        + getTableName() + "_"
                        + "cursor" + "_idx_" + uid + " ON " + tableName(uid) + "(" + "cursor" + ")",

                "CREATE INDEX IF NOT EXISTS metoo" +getTableName() + "_" + "status" + "_idx_" + uid + " ON " + tableName(uid) + "(" + "status" + ")",

                "CREATE INDEX IF NOT EXISTS metoo" +getTableName() + "_" + "room_id" + "_idx_" + uid +" ON " + tableName(uid) + "(" + "room_id" + ")"
        );
    }

}
