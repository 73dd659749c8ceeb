package com.lanvevo.core.net.session.im.parser.status.typing.stop;

import com.app.client.core.api.params.ParamsReader;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.session.im.model.push.notify.typing.stop.StopTypingMessage;

/**
 * Reads a typing push: the chat type ("rmtp"), who types ("msuid") and the chat: the peer
 * ("mstuid") in a private chat, else the group ("msrid"). An unknown type gives UNKNOWN.
 */
public class StopTypingParser extends ParamsReader {
    public static StopTypingMessage parse(JsonObject params) {
        ChatType chatType = ChatType.from(getIntOrMinusOne(params, "rmtp"));
        long targetId = ChatType.PRIVATE_CHAT == chatType
                ? getLong(params, "mstuid")
                : getLong(params, "msrid");
        return new StopTypingMessage(chatType, getLong(params, "msuid"), targetId);
    }
}
