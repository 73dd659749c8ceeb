/*
 * Builds a ReplyInfo from a reply push. The chat type code is mapped first, and getTargetId then
 * uses it to resolve the target id.
 */
package com.lanvevo.f.o.a.c.parser.chat;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.server.push.model.event.chat.item.ReplyInfo;

public final class ReplyParser extends ParamsReader {
  public static ReplyInfo parse(JsonObject params) {
    int type = getIntOrMinusOne(params, "");
    long messageId = getLong(params, "");
    long published = getLong(params, "msuid");
    int chatTypeCode = getIntOrMinusOne(params, "");
    String previewText = getStringOrEmpty(params, "");
    ChatType chatType = ChatType.from(chatTypeCode);
    long targetId = getTargetId(chatType, params);
    return new ReplyInfo(type, messageId, published, targetId, chatType, previewText);
  }

  /**
   * Only private and group chats look up an id. Any other type gets -1 with no lookup; for
   * example, SECURED_PRIVATE_CHAT gives -1 even when mstuid is present.
   */
  private static long getTargetId(ChatType type, JsonObject params) {
    long id;
    switch (type) {
      case PRIVATE_CHAT:
        id = getLong(params, "mstuid");
        break;
      case GROUP_CHAT:
        id = getLong(params, "msrid");
        break;
      default:
        id = -1;
    }
    return id;
  }
}
