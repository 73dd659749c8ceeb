/*
 * Wraps a TransportDataC packet as an outbound Command, serialized with TransportSerializerC when
 * parameters are requested. It uses the same label as TransportPacketA and TransportPacketB, and
 * only the data type and serializer differ.
 */
package com.lanvevo.f.o.a.c.d.b.a.c.transport;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataC;
import com.lanvevo.app.network.protocol.messages.serializer.request.packet.transport.TransportSerializerC;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "TP")
public final class TransportPacketC extends Command {
  private final TransportDataC packet;

  public TransportPacketC(final TransportDataC packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // Each call serializes the packet anew. The class holds no cached JsonObject.
    return TransportSerializerC.serialize(this.packet);
  }
}
