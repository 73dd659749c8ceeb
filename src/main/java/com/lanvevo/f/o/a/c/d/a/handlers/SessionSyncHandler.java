/*
 * Converts an inbound JSON event into a SessionSync value and passes it straight to a new
 * SessionSyncProcessor, on the same thread that calls handle.
 */
package com.lanvevo.f.o.a.c.d.a.handlers;

import com.lanvevo.app.network.protocol.messages.command.inbound.InboundHandler;
import com.lanvevo.app.network.protocol.messages.model.inbound.sync.SessionSync;
import com.lanvevo.app.network.protocol.messages.parser.sync.SessionSyncParser;
import com.lanvevo.app.network.protocol.messages.processor.sync.SessionSyncProcessor;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;

@Marker(name = "SS")
public final class SessionSyncHandler extends InboundHandler {
  @Override
  protected void handle(final JsonObject event) {
    final SessionSync sync = SessionSyncParser.parse(event);
    // The handler keeps no state of its own. Each call builds its own processor and discards it
    // once process returns.
    new SessionSyncProcessor().process(sync);
  }
}
