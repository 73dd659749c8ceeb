/*
 * A command labelled RCSL keeps one RcslModel and hands it to the static RcslCodec.encode to
 * produce its JSON parameters.
 */
package com.lanvevo.msg.request.lookup;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.transfer.RcslCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.RcslModel;

@Label(name = "RCSL")
public final class RcslTask extends Command {
  private final RcslModel source;

  public RcslTask(RcslModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // Encoding happens on each getParams call, not in the constructor.
    return RcslCodec.encode(source);
  }
}
