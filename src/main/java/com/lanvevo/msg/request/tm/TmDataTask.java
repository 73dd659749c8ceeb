/*
 * A command labelled TM sends a TmDataModel. The static TmDataCodec encodes the model into the
 * parameter JSON.
 */
package com.lanvevo.msg.request.tm;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.transfer.TmDataCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmDataModel;

@Label(name = "TM")
public final class TmDataTask extends Command {
  private final TmDataModel source;

  public TmDataTask(TmDataModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // TmSessionTask and TmStatusTask share the TM label but each takes its own model type and
    // codec.
    return TmDataCodec.encode(source);
  }
}
