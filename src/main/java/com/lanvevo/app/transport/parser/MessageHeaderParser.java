/*
 * Builds a push message header from a JSON params object. It first reads the raw integer, long and
 * string fields through the inherited ParamsReader helpers. It then maps the three integer codes
 * to VibrateScope, ChatType and MessageKinds.Kind values and passes everything to the
 * MessageHeader constructor. Each call stands alone and keeps no state.
 */
package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.d.a.l.l.VibrateScope;
import com.platform.im.protocol.push.feed.kind.message.header.MessageKinds;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.server.push.model.event.header.MessageHeader;

public final class MessageHeaderParser extends ParamsReader {
  public static MessageHeader parse(JsonObject params) {
    int vibrateCode = getIntByKey("", params);
    long userId = getLong(params, "msuid");
    long peerId = getLong(params, "referid");
    long msrid = getLong(params, "msrid");
    int chatTypeCode = getIntByKey("", params);
    String publishUuid = getStringOrEmpty(params, "uuid");
    int messageTypeCode = getIntByKey("", params);
    long syncSeq = getLong(params, "");

    // All raw reads finish before the enum mapping. The constructor takes messageType first, which
    // is not the order the fields are read in.
    VibrateScope vibrateScope = VibrateScope.from(vibrateCode);
    ChatType chatType = ChatType.from(chatTypeCode);
    MessageKinds.Kind messageType = MessageKinds.Kind.from(messageTypeCode);
    return new MessageHeader(messageType, vibrateScope, userId, peerId, msrid, chatType,
        publishUuid, syncSeq);
  }
}
