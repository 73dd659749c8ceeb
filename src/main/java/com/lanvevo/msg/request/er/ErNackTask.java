/*
 * A command labelled ER sends an ErAckModel as a negative reply, encoded by the static
 * ErNackCodec.
 */
package com.lanvevo.msg.request.er;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.reply.er.ErNackCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.ErAckModel;

@Label(name = "ER")
public final class ErNackTask extends Command {
  private final ErAckModel source;

  public ErNackTask(ErAckModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The model is kept from construction and encoded here on each call, not up front.
    return ErNackCodec.encode(source);
  }
}
