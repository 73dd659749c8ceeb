package com.lanvevo.app.network.protocol.messages.serializer.request.packet.stream;

import com.app.client.core.api.params.ParamsBuilder;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream.StreamDataB;

/**
 * Writes one STP packet. B packets are the private chat manager's (ChatManager), so the chat
 * type ("rmtp") the receiving app's typing parser reads is a private chat's.
 */
public final class StreamSerializerB {

  private StreamSerializerB() {
  }

  public static JsonObject serialize(StreamDataB data) {
    return new ParamsBuilder()
        .putInt("rmtp", ChatType.PRIVATE_CHAT.getValue())
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
