/*
 * Converts an inbound JSON event into a batch event with MsgBatchParser and hands the result to a
 * MsgBatchProcessor.
 */
package com.lanvevo.f.o.a.c.d.a.handlers;

import com.lanvevo.app.network.protocol.messages.command.inbound.InboundHandler;
import com.lanvevo.app.transport.core.message.model.incoming.reference.MsgBatchEvent;
import com.lanvevo.app.transport.parser.MsgBatchParser;
import com.lanvevo.app.network.protocol.messages.processor.sync.MsgBatchProcessor;
import com.client.sdk.core.impl.annotation.Marker;
import com.d.b.b.a.o.json.JsonObject;

@Marker(name = "RMSL")
public final class RoomSyncHandler extends InboundHandler {
  @Override
  protected void handle(final JsonObject event) {
    final MsgBatchEvent batch = MsgBatchParser.parse(event);
    // A new processor is built for each event, so no processor state carries from one event to the
    // next. Processing starts only after parsing has returned the batch.
    new MsgBatchProcessor().process(batch);
  }
}
