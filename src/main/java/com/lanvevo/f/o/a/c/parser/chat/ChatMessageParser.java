/*
 * Decodes a chat-ended push into a ChatEndMessage. One integer of subtype flags carries two facts:
 * bit 0x04 chooses this device or another device, and the low two bits choose one of four
 * ChatEndSource values. The chat type then decides which key holds the target id, and pts falls
 * back to 0.
 */
package com.lanvevo.f.o.a.c.parser.chat;

import com.d.a.l.b.c.a.type.ChatEndSource;
import com.d.a.l.b.c.a.type.DeviceType;
import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.server.push.model.event.chat.item.ChatEndMessage;

public final class ChatMessageParser extends ParamsReader {
  private static boolean hasFlag(int flags, int value) {
    // True when any bit of value is also set in flags. With the single-bit mask 0x04, flags 6
    // gives 6 & 4 = 4, so the result is true.
    return (flags & value) > 0;
  }

  // The low two bits of the flags tell how the chat ended.
  private static ChatEndSource parseEndType(int flags) {
    // Example: flags 6 gives 6 & 3 = 2, which is INITIATIVE_END_LISTEN. In the same value, bit
    // 0x04 separately marks THIS_DEVICE.
    switch (flags & 0x03) {
      case 0:
        return ChatEndSource.PASSIVE_END_LISTEN;
      case 1:
        return ChatEndSource.PASSIVE_END_AUDIO_CHAT;
      case 2:
        return ChatEndSource.INITIATIVE_END_LISTEN;
      case 3:
        return ChatEndSource.INITIATIVE_END_AUDIO_CHAT;
      default:
        return ChatEndSource.UNKNOWN;
    }
  }

  private static String getIdField(ChatType chatType) {
    // Private chats keep their peer under mstuid. Every other chat type, including ones
    // ChatType.from does not name, reads msrid.
    return chatType == ChatType.PRIVATE_CHAT ? "mstuid" : "msrid";
  }

  public static ChatEndMessage parse(JsonObject params) {
    long publisher = getLong(params, "msuid");
    int subtypeFlags = getIntByKey("", params);
    DeviceType deviceType =
        hasFlag(subtypeFlags, 0x04) ? DeviceType.THIS_DEVICE : DeviceType.OTHER_DEVICE;
    ChatEndSource endSource = parseEndType(subtypeFlags);
    ChatType chatType = ChatType.from(getIntByKey("", params));
    long targetId = getLong(params, getIdField(chatType));
    long messageId = getLong(params, "");
    String referedDevUuid = getStringOrEmpty(params, "referdevuuid");
    int pts = getIntOrDefault(params, "", 0);
    return new ChatEndMessage(messageId, publisher, targetId, chatType, endSource, referedDevUuid,
        deviceType, pts);
  }
}
