package com.app.client.data.db.dao;

import com.app.chat.data.db.mapper.MessageMapper;
import com.app.chat.data.model.conversation.message.ChatMessage;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.message.model.content.types.MessageContent;
import com.d.b.b.a.e.a.e.a.BaseDao;
import com.core.lib.common.base.storage.sql.connection.local.Database;
import parrot.im.utils.StringUtils;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群聊消息表 DAO。
 * <p>
 * 每个账号与群对应一张结构相同的消息表。
 * <p>
 * 提供消息 CRUD、状态流转、范围查询、分页查询、未读统计等能力。
 *
 */
public final class GroupChatMessageDao extends BaseDao implements ChatMessageStore {
    /**
     * 创建群聊消息 DAO。
     *
     * @param database 数据库访问入口。
     * @param indexPrefix 索引名前缀。
     */
    public GroupChatMessageDao(Database database, String indexPrefix) {
        super(database, indexPrefix);
    }

    /**
     * 删除表中全部消息。
     */
    @Override
    public void deleteByRoomId(long accountId, long entityId) {
        executeUpdate(accountId, entityId, "DELETE FROM `" + tableName(accountId, entityId) + "`");
    }

    /**
     * 按 cursor 批量删除消息；集合为空时不执行。
     */
    @Override
    public void deleteByUuidsInRoom(long accountId, long entityId, ImmutableSet<Long> cursors) {
        if (cursors.isEmpty()) {
            return;
        }
        final String stmt = "DELETE FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `cursor` IN (" + Joiner.on(", ").join(cursors) + ")";
        executeUpdate(accountId, entityId, stmt);
    }

    /**
     * 按 UUID 列表删除消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuids 消息 UUID 列表。
     */
    @Override
    public void deleteByUuidStringsInRoom(long accountId, long entityId, ImmutableSet<String> uuids) {
        final String stmt = "DELETE FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid` IN ('" + Joiner.on("', '").join(uuids) + "')";
        executeUpdate(accountId, entityId, stmt);
    }

    /**
     * 按 UUID 删除单条消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     */
    public void deleteByUuid(long accountId, long entityId, String uuid) {
        final String stmt = "DELETE FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid`='" + uuid + "'";
        executeUpdate(accountId, entityId, stmt);
    }

    /**
     * 批量删除指定各群 cursor 之前的消息。
     * <p>
     * 为每个群构建删除小于对应 cursor 的消息的语句，再统一执行。
     *
     * @param accountId 账号 ID。
     * @param lastCursorMap 群 ID 与对应 cursor 值的映射。
     */
    public void deleteBeforeCursors(long accountId, Map<Long, Long> lastCursorMap) {
        if (lastCursorMap.isEmpty()) {
            return;
        }
        List<String> sqls = new ArrayList<>();
        for (Map.Entry<Long, Long> it : lastCursorMap.entrySet()) {
            sqls.add(buildDeleteBeforeSql(accountId, it.getKey(), it.getValue()));
        }
        evictAndExecute(accountId, lastCursorMap.keySet(), sqls);
    }

    /**
     * 按 UUID 查询消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @return 命中时返回消息，否则返回空。
     */
    public Optional<ChatMessage> findByUuid(long accountId, long entityId, String uuid) {
        final Optional<ChatMessage> empty = Optional.absent();
        final List<Map<String, String>> result = queryRows(accountId, entityId, "SELECT " +
                "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                "FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid`='" + uuid + "' " +
                "AND `del`!=1");
        return result.isEmpty() ? empty : Optional.of(MessageMapper.toMessage(result.get(0)));
    }

    /**
     * 按 cursor 查询消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursor 消息游标。
     * @return 命中时返回消息，否则返回空。
     */
    public Optional<ChatMessage> findByCursor(long accountId, long entityId, long cursor) {
        final List<Map<String, String>> result = queryRows(accountId, entityId, "SELECT " +
                "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                "FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `cursor`='" + cursor + "' " +
                "AND `del`!=1");
        return result.isEmpty() ? Optional.absent() : Optional.of(MessageMapper.toMessage(result.get(0)));
    }

    /**
     * 查询大于等于 cursor 的阅后即焚消息 UUID。
     *
     * @param accountId 账号 ID。
     * @param conversationId 会话 ID。
     * @param cursor 起始 cursor。
     * @return 命中的 UUID 集合。
     */
    @Override
    public ImmutableSet<String> getExpirableReadUuids(long accountId, long conversationId, long cursor) {
        return ImmutableSet.copyOf(queryStrings(accountId, conversationId,
                "SELECT `uuid` FROM `" + tableName(accountId, conversationId) + "`" +
                        " WHERE " +
                        "`self_destruct_time`>0" +
                        " AND `type`!=" + MessageContent.ContentType.SOUND +
                        " AND `type`!=" + MessageContent.ContentType.AUDIO_FILE +
                        " AND `type`!=" + MessageContent.ContentType.IMAGE +
                        " AND `type`!=" + MessageContent.ContentType.VIDEO +
                        " AND `type`!=" + MessageContent.ContentType.FILE +
                        " AND `type`!=" + MessageContent.ContentType.SYSTEM +
                        " AND `status`=" + MessageConstants.MessageStatus.READ.getValue() +
                        " AND `cursor`>=" + cursor
        ));
    }

    /**
     * 查询最新的若干条消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param size 最大返回条数
     * @return blank list if not found
     */
    public ImmutableList<ChatMessage> findLatestMessages(long accountId, long entityId, int size) {
        final List<Map<String, String>> result = queryRows(accountId, entityId,
                "SELECT " +
                        "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                        "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                        "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                        "FROM `" + tableName(accountId, entityId) + "` " +
                        "WHERE `del`!=1 " +
                        "ORDER BY `cursor` DESC LIMIT " + size);
        final ImmutableList.Builder<ChatMessage> builder = new ImmutableList.Builder<>();
        for (int i = result.size() - 1; i >= 0; --i) {
            builder.add(MessageMapper.toMessage(result.get(i)));
        }
        return builder.build();
    }

    /**
     * 查询本地群表中的最新消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @return 最新消息；无消息时返回空。
     */
    public Optional<ChatMessage> findLatestMessage(long accountId, long entityId) {
        final List<Map<String, String>> result = queryRows(accountId, entityId,
                "SELECT " +
                        "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                        "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                        "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                        "FROM `" + tableName(accountId, entityId) + "` " +
                        "WHERE `del`!=1 " +
                        "ORDER BY `cursor` DESC LIMIT 1");
        return result.isEmpty() ? Optional.absent() : Optional.of(MessageMapper.toMessage(result.get(0)));
    }

    /**
     * 查询群表中的最大 cursor。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @return 若存在则返回最大 cursor，否则返回空。
     */
    @Override
    public Optional<Long> getMaxCursor(long accountId, long entityId) {
        ensureTable(accountId, entityId);
        final long result = queryLong("SELECT MAX(`cursor`) FROM `" + tableName(accountId, entityId) + "`");
        return 0L < result ? Optional.of(result) : Optional.absent();
    }

    /**
     * 按消息类型和 cursor 范围查询消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param type 消息类型。
     * @param minCursor 起始 cursor。
     * @param maxCursor 结束 cursor。
     * @param limit 最大返回条数。
     * @return 倒序消息列表。
     */
    public ImmutableList<ChatMessage> findByTypeInCursorRange(long accountId, long entityId,
                                                              final MessageContent.ContentType type,
                                                              final long minCursor, final long maxCursor,
                                                              final int limit) {
        final List<Map<String, String>> result = queryRows(accountId, entityId,
                "SELECT " +
                        "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                        "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                        "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                        "FROM `" + tableName(accountId, entityId) + "` " +
                        "WHERE `del`!=1 " +
                        "AND `cursor`>=" + minCursor +
                        " AND `cursor`<=" + maxCursor +
                        " AND `type`=" + type.getValue() +
                        " ORDER BY `cursor` DESC LIMIT " + limit);
        final ImmutableList.Builder<ChatMessage> builder = new ImmutableList.Builder<>();
        for (final Map<String, String> row : result) {
            builder.add(MessageMapper.toMessage(row));
        }
        return builder.build();
    }

    /**
     * 批量查询 cursor 对应的消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursors cursor 集合。
     * @return key 为 cursor、value 为消息的映射。
     */
    public Map<Long, ChatMessage> findByCursors(long accountId, long entityId, Set<Long> cursors) {
        final String sqlCursor = Joiner.on(",").skipNulls().join(cursors);
        final List<Map<String, String>> result = queryRows(accountId, entityId, "SELECT " +
                "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                "FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `cursor` IN (" + sqlCursor + ") " +
                "AND `del`!=1");
        Map<Long, ChatMessage> cursor2Message = Maps.newHashMap();
        for (final Map<String, String> row : result) {
            final ChatMessage message = MessageMapper.toMessage(row);
            cursor2Message.put(message.getCursor(), message);
        }
        return cursor2Message;
    }

    /**
     * 查询指定 cursor 之后、状态为发送中的消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param startCursor 起始 cursor。
     * @return 消息列表。
     */
    public List<ChatMessage> findSendingAfterCursor(long accountId, long entityId, long startCursor) {
        final String sql = "SELECT " +
                "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                "FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `del`!=1 " +
                "AND `type`!=" + MessageContent.ContentType.SYSTEM +
                " AND `cursor`>=" + startCursor +
                " AND `status`=" + MessageConstants.MessageStatus.SENDING;
        List<ChatMessage> msgList = new ArrayList<>();
        for (final Map<String, String> row : queryRows(accountId, entityId, sql)) {
            msgList.add(MessageMapper.toMessage(row));
        }
        return msgList;
    }

    /**
     * 查询指定 cursor 之后（顺序）的消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param startCursor 起始 cursor（不含）。
     * @param limit 最大返回条数。
     * @return 消息列表。
     */
    public List<ChatMessage> findAscendingAfterCursor(long accountId, long entityId, long startCursor, int limit) {
        final List<Map<String, String>> result = queryRows(accountId, entityId,
                "SELECT " +
                        "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                        "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                        "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                        "FROM `" + tableName(accountId, entityId) + "` " +
                        "WHERE `cursor`>" + startCursor + " AND `del`!= 1 " +
                        "ORDER BY `cursor` LIMIT " + limit);
        final List<ChatMessage> msgList = new ArrayList<>();
        for (final Map<String, String> row : result) {
            msgList.add(MessageMapper.toMessage(row));
        }
        return msgList;
    }

    /**
     * 按消息类型集合查询非阅后即焚消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param allowedTypes 允许的消息类型集合。
     * @return 按 cursor 升序的消息列表。
     */
    public ImmutableList<ChatMessage> findByTypes(long accountId, long entityId, ImmutableSet<Integer> allowedTypes) {
        final List<ChatMessage> msgList = new ArrayList<>();
        for (final Map<String, String> row : queryRows(accountId, entityId, "SELECT " +
                "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                "FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `type` IN(" + Joiner.on(',').join(allowedTypes) + ")" +
                " AND `del`!=1 AND `self_destruct_time`<=0 ORDER BY `cursor`")) {
            msgList.add(MessageMapper.toMessage(row));
        }
        return ImmutableList.copyOf(msgList);
    }

    /**
     * 聊天记录分页：以某条消息的 cursor 为分界，向上（历史）翻页 size 条。
     *
     * @param accountId 账号 ID。
     * @param anchorUuid 分页锚点消息 UUID；空字符串表示从最新开始。
     * @param pageSize 每页条数。
     * @param entityId 会话 ID 或群 ID。
     * @return 此页按 cursor 升序的消息列表。
     */
    public List<ChatMessage> findPageBeforeUuid(long accountId, String anchorUuid, int pageSize, long entityId) {
        final List<ChatMessage> result;
        if (StringUtils.isEmpty(anchorUuid)) {
            result = findLatestMessages(accountId, entityId, pageSize);
        } else {
            result = new ArrayList<>();
            final Optional<Long> anchorCursor = findCursorByUuid(accountId, entityId, anchorUuid);
            if (anchorCursor.isPresent()) {
                final List<Map<String, String>> rows = queryRows(accountId, entityId,
                        "SELECT " +
                                "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                                "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                                "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                                "FROM `" + tableName(accountId, entityId) + "` " +
                                "WHERE `cursor`<" + anchorCursor.get() + " AND `del`!= 1 ORDER BY `cursor` DESC LIMIT " + pageSize);
                for (int index = rows.size() - 1; index >= 0; index -= 1) {
                    result.add(MessageMapper.toMessage(rows.get(index)));
                }
            }
        }
        return result;
    }

    /**
     * @param accountId 当前登录用户 ID
     * @param entityId 群 ID
     * @param allowedTypes 类型列表
     * @return 按 cursor 升序的消息列表
     */
    public List<ChatMessage> findByTypeList(long accountId, long entityId, Set<Integer> allowedTypes) {
        final List<ChatMessage> result = new ArrayList<>();
        final List<Map<String, String>> rows = queryRows(accountId, entityId,
                "SELECT " +
                        "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                        "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                        "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                        "FROM `" + tableName(accountId, entityId) + "` " +
                        "WHERE `del`!=1 " +
                        "AND `type` IN(" + Joiner.on(',').join(allowedTypes) + ") " +
                        "ORDER BY `cursor` DESC ");
        for (int index = rows.size() - 1; index >= 0; index -= 1) {
            result.add(MessageMapper.toMessage(rows.get(index)));
        }
        return result;
    }

    /**
     * 分页向上翻页：以 cursor（不含）为起点向上取 size 条。
     *
     * @param accountId 账号 ID。
     * @param entityId 群 ID
     * @param cursor 分页锚点 cursor（不含）。
     * @param size 页大小
     * @return 按 cursor 升序的消息列表
     */
    public List<ChatMessage> findPageBeforeCursor(long accountId, long entityId, long cursor, int size) {
        final List<Map<String, String>> result = queryRows(accountId, entityId,
                "SELECT " +
                        "`user_id`, `uuid`, `content`, `type`, `cursor`, `status`, `timestamp`, `direction`, `at_user_id_list`, `at_user_name_list`, " +
                        "`ref_user_id_list`, `ref_user_name_list`, `alt_msg`, `min_version`, `self_destruct_time`, " +
                        "`do_not_count`, `original_sender_id`, `at_all`, `viabot`, `reply_message_uuid`, `viashare`  " +
                        "FROM `" + tableName(accountId, entityId) + "` " +
                        "WHERE `cursor`<" + cursor + " AND `del`!= 1 ORDER BY `cursor` DESC LIMIT " + size);
        final List<ChatMessage> msgList = new ArrayList<>();
        for (int i = result.size() - 1; i >= 0; --i) {
            msgList.add(MessageMapper.toMessage(result.get(i)));
        }
        return msgList;
    }

    /**
     * 统计指定 cursor 之后接收的入站消息数量。
     * <p>
     * 排除已删除和标记为不计数的消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursor 起始 cursor。
     * @return 未读消息数。
     */
    public int countIncomingAfterCursor(long accountId, long entityId, long cursor) {
        final int result = queryInt("SELECT" +
                " COUNT(`cursor`) " +
                "FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `cursor`>" + cursor + " " +
                "AND `direction`=" + MessageConstants.MessageDirection.IN + " " +
                "AND `del`!=1 " +
                // 排除标记为不计数的消息
                "AND `do_not_count`=0");
        return result <= 0 ? 0 : result;
    }

    /**
     * 根据 UUID 查询消息状态。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @return 消息状态。
     */
    public MessageConstants.MessageStatus findStatusByUuid(long accountId, long entityId, String uuid) {
        ensureTable(accountId, entityId);
        final MessageConstants.MessageStatus result = MessageConstants.MessageStatus.from(queryInt("SELECT `status` FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid`='" + uuid + "' AND `del`!=1"));
        return result;
    }

    /**
     * 返回群聊消息基础表名前缀。
     *
     * @return 表名前缀。
     */
    @Override
    public final String getTableName() {
        return "group_chat_message";
    }

    /**
     * 根据 UUID 查询消息时间戳。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @return 消息时间戳。
     */
    public long getTimestampByUuid(long accountId, long entityId, String uuid) {
        ensureTable(accountId, entityId);
        final long result = queryLong("SELECT `timestamp` FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid`='" + uuid + "'");
        return result;
    }

    /**
     * 判断指定 UUID 是否存在。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @return 存在返回 true，否则返回 false。
     */
    public boolean existsUuid(long accountId, long entityId, String uuid) {
        ensureTable(accountId, entityId);
        final int result = queryInt("SELECT EXISTS (SELECT `uuid` FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid`='" + uuid + "')");
        return 1 == result;
    }

    /**
     * 判断指定 cursor 是否存在。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursor 消息游标。
     * @return 存在返回 true，否则返回 false。
     */
    public boolean existsCursor(long accountId, long entityId, long cursor) {
        ensureTable(accountId, entityId);
        final int result = queryInt("SELECT EXISTS (SELECT `uuid` FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `cursor`=" + cursor + ")");
        return 1 == result;
    }

    /**
     * 判断指定 UUID 对应消息逻辑上是否已删除。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @return 已删除返回 true，否则返回 false。
     */
    @Override
    public boolean isDeletedInRoom(long accountId, long entityId, String uuid) {
        return queryExists(accountId, entityId, "SELECT EXISTS (SELECT `uuid` FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid`='" + uuid + "' " +
                "AND `del`=1)");
    }

    /**
     * 判断指定会话是否存在待发送振动消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param startTimestamp 起始时间戳。
     * @return 命中返回 true，否则返回 false。
     */
    public boolean hasSendingVibration(long accountId, long entityId, long startTimestamp) {
        ensureTable(accountId, entityId);
        final int result = queryInt("SELECT EXISTS (" +
                "SELECT 1 FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `status`=" + MessageConstants.MessageStatus.SENDING.getValue() +
                " AND `del`!=1" +
                " AND `timestamp`>=" + startTimestamp +
                " AND `type`=" + MessageContent.ContentType.VIBRATION.getValue() + ")");
        return 1 == result;
    }

    /**
     * 按 cursor 批量标记为删除。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursors cursor 列表。
     */
    @Override
    public void markDeletedByCursors(long accountId, long entityId, Collection<Long> cursors) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `del`=1 " +
                "WHERE `cursor` IN (" + Joiner.on(", ").join(cursors) + ")");
    }

    /**
     * 按 UUID 标记为删除。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     */
    public void markDeletedUuid(long accountId, long entityId, String uuid) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `del`=1 " +
                "WHERE `uuid`='" + uuid + "'");
    }

    /**
     * 将指定 cursor 及之前的数据标记为删除。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursor 阈值 cursor。
     */
    public void markDeletedBeforeCursor(long accountId, long entityId, long cursor) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `del`=1 " +
                "WHERE `cursor`<=" + cursor);
    }

    /**
     * 将服务端已接收的接收消息标记为已读。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     */
    public void markReceivedAsRead(long accountId, long entityId) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `status`=" + MessageConstants.MessageStatus.READ +
                " WHERE `status`=" + MessageConstants.MessageStatus.SERVER_RECEIVED +
                " AND `direction`=" + MessageConstants.MessageDirection.IN);
    }

    /**
     * 根据各群 cursor 批量标记已读。
     *
     * @param accountId 账号 ID。
     * @param lastCursorMap 群 ID 与对应 cursor 值的映射。
     * @param messageDirection 消息方向。
     */
    public void markReadForCursors(long accountId, Map<Long, Long> lastCursorMap, MessageConstants.MessageDirection messageDirection) {
        evictGroups(accountId, lastCursorMap.keySet());
        executeBatch(buildMarkReadSqls(accountId, lastCursorMap, messageDirection));
    }

    /**
     * 按 cursor 上限批量标记已读。
     * <p>
     * 将指定 cursor 及之前、指定方向且状态为服务端已接收的消息标记为已读。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursor 上限 cursor。
     * @param messageDirection 消息方向。
     */
    public void markReadUpToCursor(long accountId, long entityId, long cursor, MessageConstants.MessageDirection messageDirection) {
        ensureTable(accountId, entityId);
        execute(buildMarkReadSql(accountId, entityId, cursor, messageDirection));
    }

    /**
     * 更新阅后即焚时间。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @param selfDestructTime 阅后即焚时间。
     */
    public void updateSelfDestructTime(long accountId, long entityId, String uuid, int selfDestructTime) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `self_destruct_time`=" + selfDestructTime + " " +
                "WHERE `uuid`='" + uuid + "'");
    }

    /**
     * 更新消息状态。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @param status 新状态。
     */
    public void updateStatus(long accountId, long entityId, String uuid, MessageConstants.MessageStatus status) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `status`=" + status + " WHERE `uuid`='" + uuid + "'");
    }

    /**
     * 更新消息状态、cursor 与时间戳。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @param cursor 新 cursor。
     * @param timestamp 新时间戳。
     * @param status 新状态。
     */
    public void updateStatusCursorTimestamp(long accountId, long entityId, String uuid, long cursor, long timestamp,
                                            MessageConstants.MessageStatus status) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `status`=" + status + ", `cursor`=" + cursor + ", `timestamp`=" + timestamp +
                " WHERE `uuid`='" + uuid + "'");
    }

    /**
     * 单条插入消息，重复 UUID 将被忽略。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param message 待插入消息。
     */
    public void insertMessageIgnore(long accountId, long entityId, ChatMessage message) {
        ensureTable(accountId, entityId);
        execute(buildInsertIgnoreSql(accountId, entityId, message));
    }

    /**
     * 批量插入消息，重复 UUID 将被忽略。
     *
     * @param accountId 账号 ID。
     * @param groupMessages 群 ID 与消息列表的映射。
     */
    public void insertMessagesBatch(long accountId, Map<Long, List<ChatMessage>> groupMessages) {
        evictGroups(accountId, groupMessages.keySet());
        List<String> sqls = new ArrayList<>();
        for (Map.Entry<Long, List<ChatMessage>> it : groupMessages.entrySet()) {
            final List<ChatMessage> list = it.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            sqls.add(buildInsertIgnoreBatchSql(accountId, it.getKey(), list));
        }
        executeBatch(sqls);
    }

    /**
     * 单条插入 / 覆盖更新消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param message 待写入消息。
     */
    public void replaceMessage(long accountId, long entityId, ChatMessage message) {
        ensureTable(accountId, entityId);
        execute(buildInsertReplaceSql(accountId, entityId, message));
    }

    /**
     * 更新消息内容。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @param content 新内容。
     */
    public void updateContent(long accountId, long entityId, String uuid, String content) {
        executeUpdate(accountId, entityId, "UPDATE `" + tableName(accountId, entityId) + "` " +
                "SET `content`='" + escape(content) + "' " +
                "WHERE `uuid`='" + uuid + "'");
    }

    /**
     * 批量覆盖写入消息。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param chatMessages 消息列表。
     */
    public void replaceMessages(long accountId, long entityId, List<ChatMessage> chatMessages) {
        ensureTable(accountId, entityId);
        final List<String> sqls = new ArrayList<>();
        for (final ChatMessage it : chatMessages) {
            sqls.add(buildInsertReplaceSql(accountId, entityId, it));
        }
        executeBatch(sqls);
    }

    /**
     * 根据群 ID 生成建表及索引创建语句列表。
     *
     * @param accountId 当前登录用户 ID
     * @param entityId 群 ID
     * @return 创建语句列表：数据表、游标索引、状态索引、状态+游标复合索引。
     */
    @Override
    protected ImmutableList<String> createSqlStatements(long accountId, long entityId) {
        final String table = tableName(accountId, entityId);
        return ImmutableList.of(
                "CREATE TABLE IF NOT EXISTS `" + table + "`" +
                        " (" +
                        "`uuid` TEXT PRIMARY KEY, " +
                        "`user_id` INTEGER NOT NULL DEFAULT -1, " +
                        "`content` TEXT NOT NULL DEFAULT '', " +
                        "`type` INTEGER NOT NULL DEFAULT -1, " +
                        "`cursor` INTEGER NOT NULL DEFAULT -1, " +
                        "`timestamp` INTEGER NOT NULL DEFAULT -1, " +
                        "`status` INTEGER NOT NULL DEFAULT -1, " +
                        "`direction` INTEGER NOT NULL DEFAULT -1, " +
                        "`del` INTEGER NOT NULL DEFAULT 0, " +
                        "`alt_msg` TEXT NOT NULL DEFAULT '', " +
                        "`at_user_id_list` TEXT NOT NULL DEFAULT '', " +
                        "`at_user_name_list` TEXT NOT NULL DEFAULT '', " +
                        "`ref_user_id_list` TEXT NOT NULL DEFAULT '', " +
                        "`viabot` TEXT NOT NULL DEFAULT '', " +
                        "`ref_user_name_list` TEXT NOT NULL DEFAULT '', " +
                        "`min_version` TEXT NOT NULL DEFAULT '', " +
                        "`self_destruct_time` INTEGER NOT NULL DEFAULT 0, " +
                        "`do_not_count` INTEGER NOT NULL DEFAULT 0, " +
                        "`original_sender_id` INTEGER NOT NULL DEFAULT -1, " +
                        "`at_all` INTEGER NOT NULL DEFAULT 0, " +
                        "`reply_message_uuid` TEXT NOT NULL DEFAULT '', " +
                        "`viashare` TEXT NOT NULL DEFAULT ''" +
                        ")",
                "CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "`" + cursorIndexName(accountId, entityId) + "` " +
                        "ON `" + table + "` (cursor)",
                "CREATE INDEX IF NOT EXISTS " +
                        "`" + statusIndexName(accountId, entityId) + "` " +
                        "ON `" + table + "` (status)",
                "CREATE INDEX IF NOT EXISTS " +
                        "`" + statusCursorIndexName(accountId, entityId) + "` " +
                        "ON `" + table + "` (status, cursor)"
        );
    }

    /**
     * 构建删除 cursor 之前消息的 SQL。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursor 阈值 cursor。
     * @return SQL 字符串。
     */
    private String buildDeleteBeforeSql(long accountId, long entityId, long cursor) {
        return "DELETE FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `cursor`<" + cursor;
    }

    // ========== SQL 构建 ==========

    /**
     * 构建批量插入全部列的 SQL（重复 UUID 跳过）。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param chatMessages 消息列表。
     * @return SQL 字符串。
     */
    private String buildInsertIgnoreBatchSql(long accountId, long entityId, List<ChatMessage> chatMessages) {
        return "INSERT OR IGNORE INTO `" + tableName(accountId, entityId) + "` " +
                "(" +
                "`uuid`, `user_id`, `content`, `type`, `cursor`, `timestamp`, `status`, `direction`, " +
                "`at_user_id_list`, `at_user_name_list`, `ref_user_id_list`, `ref_user_name_list`, " +
                "`alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `at_all`, " +
                "`viabot`, `reply_message_uuid`, `viashare`" +
                ") VALUES " + Joiner.on(", ").join(buildValuesTuples(chatMessages));
    }

    /**
     * 构建单条插入全部列的 SQL（重复 UUID 跳过）。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param chatMessage 待插入消息。
     * @return SQL 字符串。
     */
    private String buildInsertIgnoreSql(long accountId, long entityId, ChatMessage chatMessage) {
        return "INSERT OR IGNORE INTO `" + tableName(accountId, entityId) + "` " +
                "(" +
                "`uuid`, `user_id`, `content`, `type`, `cursor`, `timestamp`, `status`, `direction`, " +
                "`at_user_id_list`, `at_user_name_list`, `ref_user_id_list`, `ref_user_name_list`, " +
                "`alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `at_all`, " +
                "`viabot`, `reply_message_uuid`, `viashare`" +
                ") VALUES " + buildValuesTuple(chatMessage);
    }

    /**
     * 构建单条插入 / 覆盖全部列的 SQL。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param chatMessage 待写入消息。
     * @return SQL 字符串。
     */
    private String buildInsertReplaceSql(long accountId, long entityId, ChatMessage chatMessage) {
        return "INSERT OR REPLACE INTO `" + tableName(accountId, entityId) + "` " +
                "(" +
                "`uuid`, `user_id`, `content`, `type`, `cursor`, `timestamp`, `status`, `direction`, " +
                "`at_user_id_list`, `at_user_name_list`, `ref_user_id_list`, `ref_user_name_list`, " +
                "`alt_msg`, `min_version`, `self_destruct_time`, `do_not_count`, `original_sender_id`, `at_all`, " +
                "`viabot`, `reply_message_uuid`, `viashare`" +
                ") VALUES " + buildValuesTuple(chatMessage);
    }

    /**
     * 构建各群 cursor 标记已读的 SQL 列表。
     *
     * @param accountId 账号 ID。
     * @param lastCursorMap 群 ID 与 cursor 的映射。
     * @param messageDirection 消息方向。
     * @return SQL 列表。
     */
    private List<String> buildMarkReadSqls(long accountId, Map<Long, Long> lastCursorMap,
                                           MessageConstants.MessageDirection messageDirection) {
        final List<String> sqls = new ArrayList<>();
        for (final Map.Entry<Long, Long> it : lastCursorMap.entrySet()) {
            sqls.add(buildMarkReadSql(accountId, it.getKey(), it.getValue(), messageDirection));
        }
        return sqls;
    }

    /**
     * 构建单群 cursor 标记已读的 SQL。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param cursor 上限 cursor。
     * @param messageDirection 消息方向。
     * @return SQL 字符串。
     */
    private String buildMarkReadSql(long accountId, long entityId, long cursor,
                                    MessageConstants.MessageDirection messageDirection) {
        return "UPDATE `" + tableName(accountId, entityId) + "` SET " +
                "`status`=" + MessageConstants.MessageStatus.READ +
                " WHERE `cursor`<=" + cursor + " " +
                "AND `direction`=" + messageDirection + " " +
                "AND `status`=" + MessageConstants.MessageStatus.SERVER_RECEIVED;
    }

    /**
     * 构建单条消息的 VALUES 元组（部分文本字段经 escape 转义）。
     *
     * @param chatMessage 消息对象。
     * @return 拼接后的 {@code (...)} 字符串。
     */
    private String buildValuesTuple(ChatMessage chatMessage) {
        return "(" +
                "'" + escape(String.valueOf(chatMessage.getUuid())) + "', " +
                "" + chatMessage.getUserId() + ", " +
                "'" + escape(chatMessage.getContent()) + "', " +
                "" + chatMessage.getType() + ", " +
                "" + chatMessage.getCursor() + ", " +
                "" + chatMessage.getTimestamp() + ", " +
                "" + chatMessage.getStatus() + ", " +
                "" + chatMessage.getDirection() + ", " +
                "'" + escape(String.valueOf(chatMessage.getAtUserIdList())) + "', " +
                "'" + escape(chatMessage.getAtUserNameList()) + "', " +
                "'" + escape(String.valueOf(chatMessage.getRefUserIdList())) + "', " +
                "'" + escape(chatMessage.getRefUserNameList()) + "', " +
                "'" + escape(chatMessage.getAltMsg()) + "', " +
                "'" + escape(String.valueOf(chatMessage.getMinVersion())) + "', " +
                "" + chatMessage.getSelfDestructTime() + ", " +
                "" + (chatMessage.isDoNotCount() ? 1 : 0) + ", " +
                "" + chatMessage.getOriginalSenderId().or(-1L) + ", " +
                "" + (chatMessage.isAtAll() ? 1 : 0) + ", " +
                "'" + escape(chatMessage.getViaBot().or("")) + "', " +
                "'" + escape(chatMessage.getReplyMessageUuid()) + "', " +
                "'" + escape(chatMessage.getViaShare()) + "'" +
                ")";
    }

    /**
     * 构建消息列表的 VALUES 元组列表。
     *
     * @param chatMessages 消息列表。
     * @return 元组字符串列表。
     */
    private ImmutableList<String> buildValuesTuples(List<ChatMessage> chatMessages) {
        final ImmutableList.Builder<String> sqlValuesTuples = new ImmutableList.Builder<>();
        for (final ChatMessage it : chatMessages) {
            sqlValuesTuples.add(buildValuesTuple(it));
        }
        return sqlValuesTuples.build();
    }

    /**
     * 根据 UUID 查询对应 cursor。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @param uuid 消息 UUID。
     * @return 若存在则返回 cursor，否则返回空。
     */
    private Optional<Long> findCursorByUuid(long accountId, long entityId, String uuid) {
        ensureTable(accountId, entityId);
        final long result = queryLong("SELECT `cursor` FROM `" + tableName(accountId, entityId) + "` " +
                "WHERE `uuid`='" + uuid + "'");
        return 0L < result ? Optional.of(result) : Optional.<Long>absent();
    }

    private String cursorIndexName(long accountId, long entityId) {
        return indexPrefix() + "group_chat_message" + "_cursor_idx_" + accountSuffix(accountId, entityId);
    }

    private String statusCursorIndexName(long accountId, long entityId) {
        return indexPrefix() + "group_chat_message" + "_status_cursor_idx_" + accountSuffix(accountId, entityId);
    }

    private String statusIndexName(long accountId, long entityId) {
        return indexPrefix() + "group_chat_message" + "_status_idx_" + accountSuffix(accountId, entityId);
    }

    /**
     * 查询类型为 22 的未删除消息，按查询结果的逆序返回。
     *
     * @param accountId 账号 ID。
     * @param entityId 会话 ID 或群 ID。
     * @return 消息列表。
     */
    public ImmutableList<ChatMessage> findMessagesWithType22(long accountId, long entityId) {
        final String sql = "SELECT * FROM `" + tableName(accountId, entityId) + "` WHERE `type`=22 AND `del`!=1 ";
        final List<ChatMessage> msgList = new ArrayList<>();
        final List<Map<String, String>> rows = queryRows(accountId, entityId, sql);
        for (int i = rows.size() - 1; i >= 0; --i) {
            msgList.add(MessageMapper.toMessage(rows.get(i)));
        }
        return ImmutableList.copyOf(msgList);
    }
}
