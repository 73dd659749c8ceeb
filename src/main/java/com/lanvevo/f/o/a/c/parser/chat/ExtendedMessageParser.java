/*
 * Turns an extended chat push into an ExtendedMessage. The chat type code and the audio chat
 * status code are mapped to their enums. The type, chat type and status codes are read with
 * getIntOrMinusOne, while pts falls back to 0.
 */
package com.lanvevo.f.o.a.c.parser.chat;

import com.d.a.l.b.c.a.type.AudioChatStatus;
import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.im.protocol.push.feed.response.body.chat.extended.ExtendedMessage;

public final class ExtendedMessageParser extends ParamsReader {
  public static ExtendedMessage parse(JsonObject params) {
    int type = getIntOrMinusOne(params, "");
    long published = getLong(params, "msuid");
    String sig = getStringOrEmpty(params, "msusig");
    int chatTypeCode = getIntOrMinusOne(params, "");
    ChatType chatType = ChatType.from(chatTypeCode);
    // Only a private chat takes its target from mstuid; group chats and any other chat type read
    // msrid.
    long targetId = ChatType.PRIVATE_CHAT == chatType
        ? getLong(params, "mstuid")
        : getLong(params, "msrid");
    AudioChatStatus statusCode = AudioChatStatus.from(getIntOrMinusOne(params, ""));
    long messageId = getLong(params, "");
    String uuid = getStringOrEmpty(params, "uuid");
    long timestamp = getLong(params, "");
    long ttd = getLong(params, "");
    String text = getStringOrEmpty(params, "");
    int pts = getIntOrDefault(params, "", 0);

    return new ExtendedMessage(type, published, sig, targetId, chatType, statusCode, messageId, uuid,
        timestamp, ttd, text, pts);
  }
}
