package com.lanvevo.app.network.protocol.messages.serializer.request.avchat;

import com.app.client.core.api.params.ParamsBuilder;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatEndData;

/**
 * Writes an AVCHATNEND packet.
 */
public final class AvChatEndSerializer {

  private AvChatEndSerializer() {
  }

  public static JsonObject serialize(AvChatEndData data) {
    ParamsBuilder builder = new ParamsBuilder().putLong("msuid", data.getUserId());
    // A private call names the peer, a group call names the room.
    if (ChatType.PRIVATE_CHAT == data.getChatType()) {
      builder.putLong("mstuid", data.getTargetId());
    } else {
      builder.putLong("msrid", data.getTargetId());
    }
    return builder.putString("referdevuuid", data.getDeviceUuid()).getParams();
  }
}
