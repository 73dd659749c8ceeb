/*
 * A command labelled PDMSGCFM keeps one PdmsgCfmModel and builds its parameters with
 * ReferUuidParams.buildReferUuidParams.
 */
package com.lanvevo.msg.request.pdmsg;

import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.app.message.params.refer.ReferUuidParams;
import com.lanvevo.app.message.remote.api.model.request.refer.PdmsgCfmModel;

@Label(name = "PDMSGCFM")
public final class PdmsgCfmTask extends Command {
  private final PdmsgCfmModel source;

  public PdmsgCfmTask(PdmsgCfmModel source) {
    this.source = source;
  }

  @Override
  protected JsonObject getParams() {
    // The model reaches the static builder unchanged, and the builder runs again on every call.
    return ReferUuidParams.buildReferUuidParams(source);
  }
}
