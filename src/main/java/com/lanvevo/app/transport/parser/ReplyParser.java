package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.base.app.model.chat.message.type.operation.secure.reply.ReplyMessage.ReplySecureType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.ReplyEvent;

public final class ReplyParser extends ParamsReader {


    public static ReplyEvent parse(JsonObject params) {
        int type = getIntByKey("", params);
        int secureType = getIntByKey("", params);
        String content = getStringOrEmpty(params, "");
        ChatType chatType = ChatType.from(type);
        // Both integer codes are read first and then mapped through their enums' from methods
        // before the switch uses the chat type.
        ReplySecureType secureMessageType = ReplySecureType.from(secureType);
        long referId = -1;
        // Private chats take the id from msuid, while group and secured chats take it from msrid.
        // Any other chat type keeps the initial -1.
        switch (chatType) {
            case PRIVATE_CHAT:
                referId = getLong(params, "msuid");
                break;
            case GROUP_CHAT:
                referId = getLong(params, "msrid");
                break;
            case SECURED_PRIVATE_CHAT:
                referId = getLong(params, "msrid");
                break;
        }
        return new ReplyEvent(referId, chatType, secureMessageType, content);
    }
}
