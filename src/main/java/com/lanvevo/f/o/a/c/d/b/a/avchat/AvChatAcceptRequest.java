/*
 * Wraps an AvChatAcceptData packet as an outbound Command. When the command framework asks for
 * parameters, getParams turns the stored packet into a JsonObject through AvChatAcceptSerializer.
 */
package com.lanvevo.f.o.a.c.d.b.a.avchat;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatAcceptData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatAcceptSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "AVCHATNACCEPT")
public final class AvChatAcceptRequest extends Command {
  private final AvChatAcceptData packet;

  public AvChatAcceptRequest(final AvChatAcceptData packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // The packet is serialized on every call rather than once in the constructor. No JSON is
    // cached in this class.
    return AvChatAcceptSerializer.serialize(this.packet);
  }
}
