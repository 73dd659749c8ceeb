/*
 * A command labelled SRACK holds one ReferMessageInfo and builds its parameters through
 * ReferMessageParams.buildReferParams.
 */
package com.lanvevo.msg.request.srack;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.message.params.chat.ReferMessageParams;
import com.lanvevo.app.message.remote.api.model.request.chat.ReferMessageInfo;

@Label(name = "SRACK")
public final class SrackTask extends Command {
  private final ReferMessageInfo source;

  public SrackTask(ReferMessageInfo source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The info object is passed unchanged to the static builder on each call.
    return ReferMessageParams.buildReferParams(source);
  }
}
