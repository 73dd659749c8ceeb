/*
 * Converts an inbound JSON event into a UserSync and applies it to the shared UserStore instance
 * through a private Runnable wrapper. The wrapper is invoked directly, so the store update
 * finishes on the calling thread before handle returns.
 */
package com.lanvevo.f.o.a.c.d.a.handlers;

import com.lanvevo.app.logic.users.UserStore;
import com.lanvevo.app.network.protocol.messages.command.inbound.InboundHandler;
import com.lanvevo.app.network.protocol.messages.model.inbound.sync.UserSync;
import com.lanvevo.app.network.protocol.messages.parser.sync.UserSyncParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;

@Marker(name = "USL")
public final class UserSyncHandler extends InboundHandler {
  @Override
  protected void handle(final JsonObject event) {
    final UserSync request = UserSyncParser.parse(event);
    // run() is called inline rather than scheduled, so any exception from the store propagates out
    // of handle.
    new UserSyncTask(request).run();
  }

  /**
   * Carries one parsed sync request and forwards it to the UserStore singleton's onUserSync when
   * run.
   */
  private class UserSyncTask implements Runnable {
    private final UserSync request;

    private UserSyncTask(final UserSync request) {
      this.request = request;
    }

    @Override
    public void run() {
      UserStore.getInstance().onUserSync(request);
    }
  }
}
