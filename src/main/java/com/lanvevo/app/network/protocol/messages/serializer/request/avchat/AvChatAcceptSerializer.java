package com.lanvevo.app.network.protocol.messages.serializer.request.avchat;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatAcceptData;

/**
 * Writes an AVCHATNACCEPT packet with the keys DeviceRequestParser reads back.
 */
public final class AvChatAcceptSerializer {

  private AvChatAcceptSerializer() {
  }

  public static JsonObject serialize(AvChatAcceptData data) {
    return new ParamsBuilder()
        .putLong("msuid", data.getUserId())
        .putLong("mstuid", data.getTargetId())
        .putString("referdevuuid", data.getDeviceUuid())
        .getParams();
  }
}
