package com.lanvevo.app.network.protocol.messages.serializer.request.channel;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.ScheduledCommand;

/**
 * Writes a CLH packet from a scheduled command: the chat, its kind and the time span.
 */
public final class ChannelHandleSerializer {

  private ChannelHandleSerializer() {
  }

  public static JsonObject serialize(ScheduledCommand data) {
    return new ParamsBuilder()
        .putLong("msrid", data.getId())
        .putInt("rmtp", data.getType().getValue())
        .putLong("ctm", data.getCreatedAt())
        .putLong("etm", data.getExpiresAt())
        .getParams();
  }
}
