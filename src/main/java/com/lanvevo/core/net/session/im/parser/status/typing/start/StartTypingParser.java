package com.lanvevo.core.net.session.im.parser.status.typing.start;

import com.app.client.core.api.params.ParamsReader;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.session.im.model.push.notify.typing.start.TypingMessage;

/**
 * Reads a typing push: the chat type ("rmtp"), who types ("msuid") and the chat: the peer
 * ("mstuid") in a private chat, else the group ("msrid"). An unknown type gives UNKNOWN.
 */
public class StartTypingParser extends ParamsReader {
    public static TypingMessage parse(JsonObject params) {
        ChatType chatType = ChatType.from(getIntOrMinusOne(params, "rmtp"));
        long targetId = ChatType.PRIVATE_CHAT == chatType
                ? getLong(params, "mstuid")
                : getLong(params, "msrid");
        return new TypingMessage(chatType, getLong(params, "msuid"), targetId);
    }
}
