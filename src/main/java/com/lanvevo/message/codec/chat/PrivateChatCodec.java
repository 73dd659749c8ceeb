/*
 * Converts a rejected red packet collection in a private chat between JSON params and a
 * CollectRedPacketRejected. The object holds just the packet id under "rpid" and a RedPacketType.
 * Building writes the id and the type's int value.
 */
package com.lanvevo.message.codec.chat;

import com.d.a.l.b.c.a.redpacket.collect.CollectRedPacketRejected;
import com.d.a.l.g.RedPacketType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

final class PrivateChatCodec {
  public CollectRedPacketRejected parsePrivateChat(String json) throws JsonException {
    JsonObject params = ParamsFactory.parseParams(json);
    String packetId = ParamsWriter.getStringOrEmpty(params, "rpid");
    int ctype = ParamsReader.getIntByKey("", params);
    // The int read is converted with RedPacketType.from, and buildPrivateChat writes
    // getScope().getValue() in its place.
    RedPacketType type = RedPacketType.from(ctype);
    return new CollectRedPacketRejected(packetId, type);
  }

  public JsonObject buildPrivateChat(CollectRedPacketRejected chat) {
    return new ParamsBuilder()
        .putString("rpid", chat.getPacketId())
        .putInt("", chat.getScope().getValue())
        .getParams();
  }
}
