package com.lanvevo.app.network.protocol.messages.serializer.request.avchat;

import com.app.client.core.api.params.ParamsBuilder;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRequestData;

/**
 * Writes an AVCHATNREQ packet with the keys AvChatRequestNotify reads back.
 */
public final class AvChatRequestSerializer {

  private AvChatRequestSerializer() {
  }

  public static JsonObject serialize(AvChatRequestData data) {
    ParamsBuilder builder = new ParamsBuilder().putLong("msuid", data.getUserId());
    // A private call names the peer, a group call names the room.
    if (ChatType.PRIVATE_CHAT == data.getChatType()) {
      builder.putLong("mstuid", data.getTargetId());
    } else {
      builder.putLong("msrid", data.getTargetId());
    }
    return builder.putString("uuid", data.getUuid()).getParams();
  }
}
