/*
 * A command labelled ER holds one ErAckModel and turns it into JSON through the static ErAckCodec
 * when the parameters are requested.
 */
package com.lanvevo.msg.request.er;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.reply.er.ErAckCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.ErAckModel;

@Label(name = "ER")
public final class ErAckTask extends Command {
  private final ErAckModel source;

  public ErAckTask(ErAckModel source) {
    this.source = source;
  }

  /**
   * ErNackTask and ErRetryTask take the same model type and label; only the codec picked here sets
   * them apart.
   */
  @Override
  protected JsonObject getParams() {
    return ErAckCodec.encode(source);
  }
}
