/*
 * A command labelled UVD wraps one OverChatInfo and builds its parameters through
 * OverChatParams.buildOverChatParams.
 */
package com.lanvevo.msg.request.pdmsg;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.message.params.refer.OverChatParams;
import com.lanvevo.app.message.remote.api.model.request.refer.OverChatInfo;

@Label(name = "UVD")
public class UvdTask extends Command {
  private final OverChatInfo source;
  
  public UvdTask(OverChatInfo source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    return OverChatParams.buildOverChatParams(source);
  }
}
