/*
 * A command labelled TM sends a TmSessionModel. It converts the model to its JSON parameters
 * through the static TmSessionCodec.
 */
package com.lanvevo.msg.request.tm;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.transfer.TmSessionCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmSessionModel;

@Label(name = "TM")
public final class TmSessionTask extends Command {
  private final TmSessionModel source;

  public TmSessionTask(TmSessionModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The model is stored in the constructor and encoded again each time the parameters are
    // requested.
    return TmSessionCodec.encode(this.source);
  }
}
