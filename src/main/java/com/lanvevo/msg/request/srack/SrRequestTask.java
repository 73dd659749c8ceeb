/*
 * A command labelled SRREQ carries one PrivateChatInfo. Its parameters come from
 * PrivateChatParams.buildPrivateChatParams, a builder separate from the one SrReplyTask uses.
 */
package com.lanvevo.msg.request.srack;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.message.params.chat.PrivateChatParams;
import com.lanvevo.app.message.remote.api.model.request.chat.PrivateChatInfo;

@Label(name = "SRREQ")
public final class SrRequestTask extends Command {
  private final PrivateChatInfo source;
  
  public SrRequestTask(PrivateChatInfo source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // Parameters are rebuilt from the stored info each time they are requested.
    return PrivateChatParams.buildPrivateChatParams(source);
  }
}
