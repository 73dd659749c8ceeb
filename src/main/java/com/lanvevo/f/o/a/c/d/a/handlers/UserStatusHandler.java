/*
 * Converts an inbound JSON event into a UserStatus and applies it to the shared UserStore instance
 * through a small Runnable wrapper. The wrapper is run inline rather than handed to an executor,
 * so the store update happens on the thread calling handle.
 */
package com.lanvevo.f.o.a.c.d.a.handlers;

import com.lanvevo.app.logic.users.UserStore;
import com.lanvevo.app.network.protocol.messages.command.inbound.InboundHandler;
import com.sdk.model.protocol.user.status.data.model.UserStatus;
import com.lanvevo.app.network.protocol.messages.parser.sync.UserStatusParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;

@Marker(name = "US")
public final class UserStatusHandler extends InboundHandler {
  @Override
  protected void handle(final JsonObject event) {
    final UserStatus request = UserStatusParser.parse(event);
    // Because run() is called directly, the store has already received the status by the time
    // handle returns.
    new UserStatusTask(request).run();
  }

  /**
   * Holds one parsed status and, when run, passes it to the UserStore singleton.
   */
  private class UserStatusTask implements Runnable {
    private final UserStatus request;

    private UserStatusTask(final UserStatus request) {
      this.request = request;
    }

    @Override
    public void run() {
      UserStore.getInstance().onUserStatus(request);
    }
  }
}
