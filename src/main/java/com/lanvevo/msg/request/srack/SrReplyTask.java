/*
 * A command labelled SRREP wraps one PrivateRidInfo and builds its parameters with
 * PrivateChatRidParams.buildPrivateRidParams.
 */
package com.lanvevo.msg.request.srack;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.message.params.chat.PrivateChatRidParams;
import com.lanvevo.app.message.remote.api.model.request.chat.PrivateRidInfo;

@Label(name = "SRREP")
public final class SrReplyTask extends Command {
  private final PrivateRidInfo source;

  public SrReplyTask(PrivateRidInfo source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The stored info goes unchanged to the static builder on every call. The label SRREP differs
    // from SRREQ and SRACK in the same package.
    return PrivateChatRidParams.buildPrivateRidParams(this.source);
  }
}
