package com.lanvevo.core.net.api.im.handler.server.contact;

import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.net.api.im.parser.contact.QueryResultParser;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;

@Marker(name = "IBQ")
public final class IbqHandler extends MessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    // Parses and posts in one step. Nothing is stored here; the result goes straight to the event
    // bus.
    EventBus2.getInstance().postQueryResult(QueryResultParser.parse(jsonObject));
  }

}
