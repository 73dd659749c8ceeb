/*
 * Rebuilds a ChatMessage from one message row, reading each column by name and passing all the
 * values to a single constructor.
 */
package com.lanvevo.f.d.b.mapper;

import com.core.base.common.lib.storage.sql.mapping.MapHelper;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.lanvevo.app.data.entity.chat.message.ChatMessage;

import java.util.Map;

public final class MessageMapper {

	public static ChatMessage toMessage(Map<String, String> rc) {
		String uuid = MapHelper.getString(rc, "uuid");
		// content and alt_msg are read straight from the map and made non-null. encrypted_content
		// is kept as the map returns it, so it is null when the column is absent.
		String content = MapHelper.nullToEmpty(rc.get("content"));
		String encryptedContent = rc.get("encrypted_content");
		int contentType = MapHelper.getInt(rc, "content_type");
		long cursor = MapHelper.getLong(rc, "cursor");
		long timestamp = MapHelper.getLong(rc, "timestamp");
		// The stored integer status is turned into a MessageStatus through from.
		MessageStatus status = MessageStatus.from(MapHelper.getInt(rc, "status"));
		int direction = MapHelper.getInt(rc, "direction");
		String altMsg = MapHelper.nullToEmpty(rc.get("alt_msg"));
		String minVersion = MapHelper.getString(rc, "min_version");
		int selfDestructTime = MapHelper.getInt(rc, "self_destruct_time");
		boolean doNotCount = MapHelper.getBoolean(rc, "do_not_count");
		long roomId = MapHelper.getLong(rc, "room_id");
		String refUserIdList = MapHelper.nullToEmpty(MapHelper.getString(rc, "ref_user_id_list"));
		String refUserNameList = MapHelper.nullToEmpty(MapHelper.getString(rc, "ref_user_name_list"));
		String viabot = MapHelper.nullToEmpty(MapHelper.getString(rc, "viabot"));
		long originalSenderId = MapHelper.getLong(rc, "original_sender_id");
		String viashare = MapHelper.nullToEmpty(MapHelper.getString(rc, "viashare"));
		String replyMessageUuid =MapHelper.nullToEmpty(MapHelper.getString(rc,"reply_message_uuid"));
		// The constructor order differs from the read order: direction comes before status, and
		// roomId follows refUserNameList. Adding a column therefore means matching this argument
		// list, not the order of the lines above.
		return new ChatMessage(uuid,content,contentType,cursor,timestamp,direction,status,altMsg,minVersion,selfDestructTime,doNotCount,refUserIdList,refUserNameList,roomId,encryptedContent,viabot,originalSenderId,viashare,replyMessageUuid);
	}

}
