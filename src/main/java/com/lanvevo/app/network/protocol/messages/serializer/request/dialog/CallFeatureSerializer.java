package com.lanvevo.app.network.protocol.messages.serializer.request.dialog;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;

/**
 * Writes an RCF packet from a payload command: the chat, its kind, the time span and the payload.
 */
public final class CallFeatureSerializer {

  private CallFeatureSerializer() {
  }

  public static JsonObject serialize(PayloadCommand data) {
    return new ParamsBuilder()
        .putLong("msrid", data.getId())
        .putInt("rmtp", data.getType().getValue())
        .putLong("ctm", data.getCreatedAt())
        .putLong("etm", data.getExpiresAt())
        .putString("data", data.getPayload())
        .getParams();
  }
}
