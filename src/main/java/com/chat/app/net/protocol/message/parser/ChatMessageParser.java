/*
 * Turns a chat-message JSON object into a ChatEventRecord. A missing result code defaults to the
 * value of SUCCEEDED. The chat type decides which key supplies the self id: private chats read
 * mstuid, while secured private and group chats read msrid. Any other chat type yields an empty
 * record rather than null.
 */
package com.chat.app.net.protocol.message.parser;

import com.core.data.chat.type.ChatType;
import com.chat.app.net.protocol.message.code.result.SendResult;
import com.chat.app.net.protocol.message.model.push.chat.record.ChatEventRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.DefaultChatEventRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.EmptyChatEventRecord;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

public final class ChatMessageParser {
    public static ChatEventRecord parseChatMessage(JsonObject json) {

        // fields
        int rescode = ParamsReader.getIntOrDefault(json, "", SendResult.SUCCEEDED.getValue());
        ChatType chatType = ChatType.from(ParamsReader.getIntOrMinusOne(json, ""));
        String uuid = ParamsReader.getStringOrEmpty(json, "uuid");
        long fromUserId = ParamsReader.getLong(json, "");
        long targetId = ParamsReader.getLong(json, "");
        // isSecret records only whether the key is present, not its value.
        boolean isSecret = json.has("");
        int msgFormat = ParamsReader.getIntOrMinusOne(json, "");

        // parse
        SendResult result = SendResult.from(rescode);
        switch (chatType) {
            case PRIVATE_CHAT:{
                long selfId = ParamsReader.getLong(json, "mstuid");
                return new DefaultChatEventRecord(result, chatType, selfId, uuid, fromUserId, targetId, isSecret, msgFormat);
            }
            case SECURED_PRIVATE_CHAT:
            case GROUP_CHAT:{
                long selfId = ParamsReader.getLong(json, "msrid");
                return new DefaultChatEventRecord(result, chatType, selfId, uuid, fromUserId, targetId, isSecret, msgFormat);
            }
            default:
                return EmptyChatEventRecord.create();
        }
    }

}
