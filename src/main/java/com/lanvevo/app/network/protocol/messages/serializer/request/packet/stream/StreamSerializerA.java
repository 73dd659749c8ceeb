package com.lanvevo.app.network.protocol.messages.serializer.request.packet.stream;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream.StreamDataA;

/**
 * Writes one STP packet.
 */
public final class StreamSerializerA {

  private StreamSerializerA() {
  }

  public static JsonObject serialize(StreamDataA data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
