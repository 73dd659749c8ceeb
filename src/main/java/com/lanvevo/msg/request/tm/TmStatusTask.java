/*
 * A command labelled TM sends a TmStatusModel. It encodes the model into its parameter JSON with
 * the static TmStatusCodec.
 */
package com.lanvevo.msg.request.tm;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.transfer.TmStatusCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmStatusModel;

@Label(name = "TM")
public final class TmStatusTask extends Command {
  private final TmStatusModel source;

  public TmStatusTask(TmStatusModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The same TM label is used by the data and session tasks, which differ from this one only in
    // model and codec.
    return TmStatusCodec.encode(this.source);
  }
}
