package com.lanvevo.app.network.protocol.messages.serializer.request.packet.stream;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream.StreamDataC;

/**
 * Writes one STP packet.
 */
public final class StreamSerializerC {

  private StreamSerializerC() {
  }

  public static JsonObject serialize(StreamDataC data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
