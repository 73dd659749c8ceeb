/*
 * Builds one ChatMessage2 from a single row given as a map of column names to string values. Each
 * column is read through MapReader, and the results go to the constructor by position. The mapper
 * keeps no state and adds no checks of its own, so MapReader decides how every value is converted.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.chat.data.model.conversation.message.ChatMessage2;

import java.util.Map;

public final class ChatMessageMapper {
    public static ChatMessage2 toChatMessage(Map<String, String> map) {
        // uuid and min_version go through getString alone. content, alt_msg, ref_user_name_list
        // and the viabot, viashare and reply_message_uuid columns are also passed through
        // nullToEmpty.
        String uuid = MapReader.getString(map, "uuid");
        // content and alt_msg are looked up with a plain map.get rather than MapReader.getString
        // before nullToEmpty.
        String content = MapReader.nullToEmpty(map.get("content"));
        int contentType = MapReader.getInt(map, "content_type");
        long cursor = MapReader.getLong(map, "cursor");
        long timestamp = MapReader.getLong(map, "timestamp");
        // status is stored as an int and turned into a MessageStatus by MessageStatus.from.
        MessageConstants.MessageStatus status = MessageConstants.MessageStatus.from(MapReader.getInt(map, "status"));
        int direction = MapReader.getInt(map, "direction");
        String refUserIdList = MapReader.getString(map, "ref_user_id_list");
        String refUserNameList = MapReader.nullToEmpty(MapReader.getString(map, "ref_user_name_list"));
        String altMsg = MapReader.nullToEmpty(map.get("alt_msg"));
        String minVersion = MapReader.getString(map, "min_version");
        int selfDestructTime = MapReader.getInt(map, "self_destruct_time");
        boolean doNotCount = MapReader.getBoolean(map, "do_not_count");
        long originalSenderId = MapReader.getLong(map, "original_sender_id");
        long userId = MapReader.getLong(map, "user_id");
        String viaBot = MapReader.nullToEmpty(MapReader.getString(map, "viabot"));
        String viaShare = MapReader.nullToEmpty(MapReader.getString(map, "viashare"));
        String replyMessageUuid = MapReader.nullToEmpty(MapReader.getString(map, "reply_message_uuid"));
        // The argument order differs from the read order; for example, altMsg and minVersion come
        // before userId. Keep it matched to the ChatMessage2 constructor when adding a column.
        return new ChatMessage2(
                uuid,
                content,
                contentType,
                cursor,
                timestamp,
                status,
                direction,
                altMsg,
                minVersion,
                userId,
                selfDestructTime,
                doNotCount,
                originalSenderId,
                refUserIdList,
                refUserNameList,
                viaBot,
                viaShare,
                replyMessageUuid);
    }

}
