package com.lanvevo.app.network.protocol.messages.serializer.request.avchat;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRejectData;

/**
 * Writes an AVCHATNREJECT packet.
 */
public final class AvChatRejectSerializer {

  private AvChatRejectSerializer() {
  }

  public static JsonObject serialize(AvChatRejectData data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .getParams();
  }
}
