/*
 * Builds a GroupMessage from a group message push. Publish mode and chat type codes are mapped to
 * enums, the key for the target id is chosen by chat type, and pts falls back to 0.
 */
package com.lanvevo.f.o.a.c.parser.chat;

import com.d.a.l.b.c.a.type.PublishMode;
import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.server.push.model.event.chat.item.GroupMessage;

public final class GroupMessageParser extends ParamsReader {
  public static GroupMessage parse(JsonObject params) {
    long published = getLong(params, "msuid");
    long messageId = getLong(params, "");
    PublishMode publishMode = PublishMode.from(getIntOrMinusOne(params, ""));
    ChatType chatType = ChatType.from(getIntOrMinusOne(params, ""));
    String text = getStringOrEmpty(params, "");
    // The test is the reverse of the private-chat parsers: only GROUP_CHAT reads msrid, and every
    // other type, private included, reads mstuid.
    long targetId = ChatType.GROUP_CHAT == chatType
        ? getLong(params, "msrid")
        : getLong(params, "mstuid");
    long timestamp = getLong(params, "");
    String referDevUuid = getStringOrEmpty(params, "referdevuuid");
    int pts = getIntOrDefault(params, "", 0);
    return new GroupMessage(published, chatType, targetId, timestamp, messageId, publishMode, text,
        referDevUuid, pts);
  }
}
