/*
 * A command labelled ER sends an ErAckModel as a retry, and the static ErRetryCodec builds the
 * JSON parameters.
 */
package com.lanvevo.msg.request.er;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.reply.er.ErRetryCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.reply.ErAckModel;

@Label(name = "ER")
public final class ErRetryTask extends Command {
  private final ErAckModel source;

  public ErRetryTask(ErAckModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // This shares its model type with ErAckTask and ErNackTask; only this codec differs.
    return ErRetryCodec.encode(source);
  }
}
