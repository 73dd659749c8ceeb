package com.lanvevo.app.network.protocol.messages.serializer.request.dialog;

import com.app.client.core.api.params.ParamsBuilder;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.dialog.SessionRequestData;

/**
 * Writes a DLSR packet.
 */
public final class SessionRequestSerializer {

  private SessionRequestSerializer() {
  }

  public static JsonObject serialize(SessionRequestData data) {
    ParamsBuilder builder = new ParamsBuilder().putLong("msuid", data.getUserId());
    // A private call names the peer, a group call names the room.
    if (ChatType.PRIVATE_CHAT == data.getChatType()) {
      builder.putLong("mstuid", data.getTargetId());
    } else {
      builder.putLong("msrid", data.getTargetId());
    }
    return builder.getParams();
  }
}
