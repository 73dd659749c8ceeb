/*
 * Wraps an AvChatEndData packet as an outbound Command. Its getParams produces the JSON parameters
 * by running the stored packet through AvChatEndSerializer.
 */
package com.lanvevo.f.o.a.c.d.b.a.avchat;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatEndData;
import com.lanvevo.app.network.protocol.messages.serializer.request.avchat.AvChatEndSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "AVCHATNEND")
public final class AvChatEndRequest extends Command {
  private final AvChatEndData packet;

  public AvChatEndRequest(final AvChatEndData packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // The JSON is built fresh at each call from the packet kept since construction. Nothing is
    // cached here.
    return AvChatEndSerializer.serialize(this.packet);
  }
}
