package com.lanvevo.app.network.protocol.messages.serializer.request.packet.transport;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataC;

/**
 * Writes one TP packet.
 */
public final class TransportSerializerC {

  private TransportSerializerC() {
  }

  public static JsonObject serialize(TransportDataC data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
