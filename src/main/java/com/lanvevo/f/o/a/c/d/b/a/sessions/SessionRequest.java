/*
 * Wraps a SessionRequestData packet as an outbound Command. getParams serializes the stored packet
 * through SessionRequestSerializer whenever the command's parameters are requested.
 */
package com.lanvevo.f.o.a.c.d.b.a.sessions;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.dialog.SessionRequestData;
import com.lanvevo.app.network.protocol.messages.serializer.request.dialog.SessionRequestSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "DLSR")
public final class SessionRequest extends Command {
  private final SessionRequestData packet;

  public SessionRequest(final SessionRequestData packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // The JSON is built from the packet at each call. Only the packet itself is kept, so repeated
    // calls serialize it again.
    return SessionRequestSerializer.serialize(this.packet);
  }
}
