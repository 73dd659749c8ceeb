/*
 * Wraps a StreamDataA packet as an outbound Command and serializes it with StreamSerializerA when
 * parameters are requested. StreamPacketB and StreamPacketC carry the same label and differ only
 * in their data type and serializer.
 */
package com.lanvevo.f.o.a.c.d.b.a.c.stream;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream.StreamDataA;
import com.lanvevo.app.network.protocol.messages.serializer.request.packet.stream.StreamSerializerA;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "STP")
public final class StreamPacketA extends Command {
  private final StreamDataA packet;

  public StreamPacketA(final StreamDataA packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // A fresh JsonObject is produced on each call from the packet held since construction.
    return StreamSerializerA.serialize(this.packet);
  }
}
