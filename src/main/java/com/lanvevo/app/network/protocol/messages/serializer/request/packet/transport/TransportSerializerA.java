package com.lanvevo.app.network.protocol.messages.serializer.request.packet.transport;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataA;

/**
 * Writes one TP packet.
 */
public final class TransportSerializerA {

  private TransportSerializerA() {
  }

  public static JsonObject serialize(TransportDataA data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
