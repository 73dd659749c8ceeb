/*
 * A command labelled RMSL carries one GroupChatInfo. Its parameters come from
 * GroupChatParams.buildGroupChatParams rather than a codec class.
 */
package com.lanvevo.msg.request.lookup;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.message.params.group.GroupChatParams;
import com.lanvevo.app.message.remote.api.model.request.group.GroupChatInfo;

@Label(name = "RMSL")
public final class RmslTask extends Command {
  private final GroupChatInfo source;
  
  public RmslTask(GroupChatInfo source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The stored info object is passed straight to the static builder each time parameters are
    // requested.
    return GroupChatParams.buildGroupChatParams(source);
  }
}
