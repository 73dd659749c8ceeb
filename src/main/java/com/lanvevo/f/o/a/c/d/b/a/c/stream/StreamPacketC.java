/*
 * Wraps a StreamDataC packet as an outbound Command whose getParams serializes it with
 * StreamSerializerC. It carries the same label as StreamPacketA and StreamPacketB, and differs
 * only in the data type and serializer.
 */
package com.lanvevo.f.o.a.c.d.b.a.c.stream;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream.StreamDataC;
import com.lanvevo.app.network.protocol.messages.serializer.request.packet.stream.StreamSerializerC;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "STP")
public final class StreamPacketC extends Command {
  private final StreamDataC packet;

  public StreamPacketC(final StreamDataC packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // A new JsonObject is built from the stored packet at every call.
    return StreamSerializerC.serialize(this.packet);
  }
}
