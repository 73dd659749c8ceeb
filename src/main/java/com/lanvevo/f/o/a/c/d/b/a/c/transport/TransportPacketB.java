/*
 * Wraps a TransportDataB packet as an outbound Command and produces its JSON parameters through
 * TransportSerializerB. It shares its label with TransportPacketA and TransportPacketC, and only
 * the data type and serializer differ.
 */
package com.lanvevo.f.o.a.c.d.b.a.c.transport;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataB;
import com.lanvevo.app.network.protocol.messages.serializer.request.packet.transport.TransportSerializerB;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "TP")
public final class TransportPacketB extends Command {
  private final TransportDataB packet;

  public TransportPacketB(final TransportDataB packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // The JSON is rebuilt from the stored packet on every call. No serialized form is kept.
    return TransportSerializerB.serialize(this.packet);
  }
}
