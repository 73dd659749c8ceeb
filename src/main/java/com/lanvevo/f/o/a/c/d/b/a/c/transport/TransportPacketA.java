/*
 * Wraps a TransportDataA packet as an outbound Command and serializes it with TransportSerializerA
 * when parameters are requested. TransportPacketB and TransportPacketC share the same label and
 * differ only in their data type and serializer.
 */
package com.lanvevo.f.o.a.c.d.b.a.c.transport;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataA;
import com.lanvevo.app.network.protocol.messages.serializer.request.packet.transport.TransportSerializerA;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "TP")
public final class TransportPacketA extends Command {
  private final TransportDataA packet;

  public TransportPacketA(final TransportDataA packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // Serialization happens per call rather than at construction, so the class stores only the
    // packet itself.
    return TransportSerializerA.serialize(this.packet);
  }
}
