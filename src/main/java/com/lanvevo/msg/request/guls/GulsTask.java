/*
 * A command labelled GULS with no fields of its own. Each time its parameters are built, it reads
 * the current user id from the AccountManager singleton.
 */
package com.lanvevo.msg.request.guls;

import com.client.sdk.core.impl.annotation.Label;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.core.chat.AccountManager;

@Label(name = "GULS")
final public class GulsTask extends Command {
  @Override
  protected JsonObject getParams() {
    // The id is turned into text, because the builder stores it with putString under the key
    // msuid.
    return new ParamsBuilder()
        .putString("msuid", String.valueOf(AccountManager.getInstance().getUserId()))
        .getParams();
  }
}
