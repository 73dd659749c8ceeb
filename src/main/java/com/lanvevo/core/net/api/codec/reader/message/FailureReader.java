package com.lanvevo.core.net.api.codec.reader.message;

import com.app.client.core.api.params.ParamsReader;
import com.core.data.chat.type.ChatType;
import com.lanvevo.core.net.api.im.model.chat.payload.FailedMessage;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * Reads an ERRTM push with the keys of the message it refuses: the chat type ("rmtp"), the peer
 * ("mstuid") of a private or secured chat or the group ("msrid"), and the uuid ("uuid").
 */
public class FailureReader extends ParamsReader {
    public static FailedMessage read(JsonPacket packet) {
        ChatType chatType = ChatType.from(getIntOrMinusOne(packet, "rmtp"));
        long targetId = ChatType.GROUP_CHAT == chatType
                ? getLong(packet, "msrid")
                : getLong(packet, "mstuid");
        return new FailedMessage(chatType, targetId, getStringOrEmpty(packet, "uuid"));
    }
}
