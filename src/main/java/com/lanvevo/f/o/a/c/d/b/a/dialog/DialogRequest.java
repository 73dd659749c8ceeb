/*
 * Wraps a DialogData packet as an outbound Command and turns it into JSON parameters with
 * DialogSerializer when the framework requests them.
 */
package com.lanvevo.f.o.a.c.d.b.a.dialog;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.dialog.DialogData;
import com.lanvevo.app.network.protocol.messages.serializer.request.dialog.DialogSerializer;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "RDLG")
public final class DialogRequest extends Command {
  private final DialogData packet;

  public DialogRequest(final DialogData packet) {
    this.packet = packet;
  }

  @Override
  protected JsonObject getParams() {
    // The packet is serialized on each call rather than once in the constructor. The class caches
    // no JSON.
    return DialogSerializer.serialize(this.packet);
  }
}
