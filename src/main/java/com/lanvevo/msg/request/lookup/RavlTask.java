/*
 * A command labelled RAVL holds one RavlModel and encodes it with RavlCodec when its parameters
 * are built.
 */
package com.lanvevo.msg.request.lookup;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.net.api.msg.codec.chat.media.RavlCodec;
import com.lanvevo.app.net.api.msg.model.out.chat.media.RavlModel;

@Label(name = "RAVL")
public final class RavlTask extends Command {
  private final RavlModel source;

  public RavlTask(RavlModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // Unlike most of the sibling tasks, this codec is used through an instance method, so a new
    // RavlCodec is made on every call.
    return new RavlCodec().encode(source);
  }
}
