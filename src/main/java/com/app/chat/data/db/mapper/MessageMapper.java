/*
 * Builds one ChatMessage from a single row map, reading the same columns as the ChatMessage2
 * mapping plus at_user_id_list, at_user_name_list and at_all. The message kind comes from a column
 * named type, where the ChatMessage2 mapping uses content_type. Each value goes through MapReader
 * and is handed to the ChatMessage constructor by position.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.data.model.conversation.message.ChatMessage;

import java.util.Map;

public final class MessageMapper {
    public static ChatMessage toMessage(Map<String, String> map) {
        int type = MapReader.getInt(map, "type");
        String uuid = MapReader.getString(map, "uuid");
        // content goes through a plain map.get before nullToEmpty. alt_msg here uses
        // MapReader.getString, unlike in the ChatMessage2 mapping.
        String content = MapReader.nullToEmpty(map.get("content"));
        MessageConstants.MessageStatus status = MessageConstants.MessageStatus.from(MapReader.getInt(map, "status"));
        long cursor = MapReader.getLong(map, "cursor");
        long timestamp = MapReader.getLong(map, "timestamp");
        int direction = MapReader.getInt(map, "direction");
        long userId = MapReader.getLong(map, "user_id");
        // at_user_id_list and ref_user_id_list are read with getString alone, while their matching
        // name lists are wrapped in nullToEmpty.
        String atUserIdList = MapReader.getString(map, "at_user_id_list");
        String atUserNameList = MapReader.nullToEmpty(MapReader.getString(map, "at_user_name_list"));
        String refUserIdList = MapReader.getString(map, "ref_user_id_list");
        String refUserNameList = MapReader.nullToEmpty(MapReader.getString(map, "ref_user_name_list"));
        String altMsg = MapReader.nullToEmpty(MapReader.getString(map, "alt_msg"));
        String minVersion = MapReader.getString(map, "min_version");
        int selfDestructTime = MapReader.getInt(map, "self_destruct_time");
        boolean doNotCount = MapReader.getBoolean(map, "do_not_count");
        long originalSenderId = MapReader.getLong(map, "original_sender_id");
        boolean atAll = MapReader.getBoolean(map, "at_all");
        String viaBot = MapReader.nullToEmpty(MapReader.getString(map, "viabot"));
        String viaShare = MapReader.nullToEmpty(MapReader.getString(map, "viashare"));
        String replyMessageUuid = MapReader.nullToEmpty(MapReader.getString(map, "reply_message_uuid"));
        // type is passed third, and direction comes before status. This order differs from both
        // the reads above and the ChatMessage2 call, so match it to the ChatMessage constructor
        // when changing fields.
        return new ChatMessage(uuid,
                content,
                type,
                cursor,
                timestamp,
                direction,
                status,
                altMsg,
                minVersion,
                userId,
                atUserIdList,
                atUserNameList,
                selfDestructTime,
                doNotCount,
                originalSenderId,
                refUserIdList,
                refUserNameList,
                atAll,
                viaBot,
                viaShare,
                replyMessageUuid);
    }
}
