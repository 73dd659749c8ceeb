package com.lanvevo.app.network.protocol.messages.serializer.request.packet.transport;

import com.app.client.core.api.params.ParamsBuilder;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataB;

/**
 * Writes one TP packet. B packets are the private chat manager's (ChatManager), so the chat
 * type ("rmtp") the receiving app's typing parser reads is a private chat's.
 */
public final class TransportSerializerB {

  private TransportSerializerB() {
  }

  public static JsonObject serialize(TransportDataB data) {
    return new ParamsBuilder()
        .putInt("rmtp", ChatType.PRIVATE_CHAT.getValue())
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
