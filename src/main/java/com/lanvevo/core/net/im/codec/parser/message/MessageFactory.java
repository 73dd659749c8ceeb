/*
 * Builds a lightweight MessageKey that identifies one chat message from its JSON: the room id from
 * "r", the uuid (empty if absent) and the chat type from "rmtp". The long id comes from "mstuid"
 * for private chats and from "msrid" for group and secured private chats.
 */
package com.lanvevo.core.net.im.codec.parser.message;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.im.model.chat.room.message.ChatMessage;
import com.lanvevo.core.net.im.model.chat.room.message.EmptyChatMessage;
import com.lanvevo.core.net.im.model.chat.room.message.MessageKey;

public final class MessageFactory extends ParamsReader {
    public static ChatMessage createMessage(JsonObject json) {
        int roomId = getIntByKey("r", json);
        String uuid = getStringOrEmpty(json, "uuid");
        ChatType chatType = ChatType.from(getIntByKey("rmtp", json));
        // Starts as the shared EmptyChatMessage instance, and that instance is what any chat type
        // outside the three cases returns.
        ChatMessage chatMessage = EmptyChatMessage.getInstance();
        switch (chatType) {
            case PRIVATE_CHAT:
                long uid = getLong(json, "mstuid");
                chatMessage = new MessageKey(roomId, chatType, uid, uuid);
                break;
            case GROUP_CHAT:
                long msrid = getLong(json, "msrid");
                chatMessage = new MessageKey(roomId, chatType, msrid, uuid);
                break;
            case SECURED_PRIVATE_CHAT:
                msrid = getLong(json, "msrid");
                chatMessage = new MessageKey(roomId, chatType, msrid, uuid);
                break;
            default:
                break;
        }
        return chatMessage;
    }
}
