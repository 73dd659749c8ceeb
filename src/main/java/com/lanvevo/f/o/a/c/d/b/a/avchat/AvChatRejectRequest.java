/*
 * Wraps an AvChatRejectData packet as an outbound Command. getParams converts the stored packet to
 * a JsonObject with AvChatRejectSerializer whenever the parameters are requested.
 */
package com.lanvevo.f.o.a.c.d.b.a.avchat;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRejectData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatRejectSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "AVCHATNREJECT")
public final class AvChatRejectRequest extends Command {
  private final AvChatRejectData packet;

  public AvChatRejectRequest(final AvChatRejectData packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // The serialization is repeated on each call. The class keeps only the packet, never its JSON
    // form.
    return AvChatRejectSerializer.serialize(this.packet);
  }
}
