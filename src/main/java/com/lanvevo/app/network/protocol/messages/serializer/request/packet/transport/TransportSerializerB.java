package com.lanvevo.app.network.protocol.messages.serializer.request.packet.transport;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataB;

/**
 * Writes one TP packet.
 */
public final class TransportSerializerB {

  private TransportSerializerB() {
  }

  public static JsonObject serialize(TransportDataB data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
