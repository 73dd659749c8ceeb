/*
 * Wraps an AvChatRequestData packet as an outbound Command. getParams builds the JSON parameters
 * by passing the stored packet to AvChatRequestSerializer.
 */
package com.lanvevo.f.o.a.c.d.b.a.avchat;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRequestData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatRequestSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "AVCHATNREQ")
public final class AvChatRequest extends Command {
  private final AvChatRequestData packet;

  public AvChatRequest(final AvChatRequestData packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // Serialization runs on every request for parameters rather than once at construction, so no
    // JSON is stored in the object.
    return AvChatRequestSerializer.serialize(this.packet);
  }
}
