/*
 * Wraps a StreamDataB packet as an outbound Command, producing its JSON parameters with
 * StreamSerializerB. It shares its label with StreamPacketA and StreamPacketC, and only the data
 * type and serializer set it apart.
 */
package com.lanvevo.f.o.a.c.d.b.a.c.stream;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream.StreamDataB;
import com.lanvevo.app.network.protocol.messages.serializer.request.packet.stream.StreamSerializerB;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "STP")
public final class StreamPacketB extends Command {
  private final StreamDataB packet;

  public StreamPacketB(final StreamDataB packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // The packet is serialized each time parameters are asked for. Nothing is cached between
    // calls.
    return StreamSerializerB.serialize(this.packet);
  }
}
