package com.lanvevo.core.net.api.im.parser;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.client.core.api.params.ParamsReader;
import com.core.base.common.lib.util.LogUtil;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.core.net.api.im.model.chat.payload.ConversationEntry;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * Reads a CLH push with the keys of a chat message: the chat type ("rmtp"), the peer ("mstuid")
 * of a private chat or the group ("msrid"), and the content ("msg") of its type ("msgtp") sent
 * at "tmstp". Content that cannot be read is logged and left out.
 */
public class ConversationParser extends ParamsReader {
    public static ConversationEntry parse(JsonPacket packet) {
        ChatType chatType = ChatType.from(getIntOrMinusOne(packet, "rmtp"));
        long targetId = ChatType.PRIVATE_CHAT == chatType
                ? getLong(packet, "mstuid")
                : getLong(packet, "msrid");
        MessageContent content = null;
        try {
            content = MessageContentCodec.parseContent(
                    MessageContent.ContentType.from(getIntOrMinusOne(packet, "msgtp")),
                    getStringOrEmpty(packet, "msg"), chatType, getLong(packet, "tmstp"));
        } catch (JsonException e) {
            LogUtil.error(e);
        }
        return new ConversationEntry(chatType, targetId, content);
    }
}
