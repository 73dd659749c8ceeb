/*
 * Converts a collected red packet message in a group chat between JSON params and a
 * CollectedRedPacket. Parsing reads the packet id, the owner uid, two strings and a packet type
 * int. It then fills in the sender's name from MemberCacheManager using the group id and the
 * owner. Building writes the packet fields back.
 */
package com.lanvevo.message.codec.chat;

import com.d.a.l.b.c.a.redpacket.collect.CollectedRedPacket;
import com.d.a.l.g.RedPacketType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.MemberCacheManager;

final class GroupChatCodec {
  public CollectedRedPacket parseGroupChat(String json, long gid) throws JsonException {
    JsonObject params = ParamsFactory.parseParams(json);
    String packetId = ParamsWriter.getStringOrEmpty(params, "rpid");
    long owner = ParamsReader.getLong(params, "uid");
    String token = ParamsWriter.getStringOrEmpty(params, "");
    String wishText = ParamsWriter.getStringOrEmpty(params, "");
    int stype = ParamsReader.getIntByKey("", params);
    // The int read from the params is turned into a RedPacketType before the object is built.
    RedPacketType type = RedPacketType.from(stype);
    // The sender name is not read from the JSON but taken from the member cache for this group and
    // owner, so the parse result depends on the cache's contents when the call is made.
    String senderName = MemberCacheManager.getInstance().getNickname(gid, owner);
    return new CollectedRedPacket(packetId, owner, token, wishText, type, senderName);
  }

  public JsonObject buildGroupChat(CollectedRedPacket chat) {
    return new ParamsBuilder()
        .putString("rpid", chat.getPacketId())
        .putInt("", chat.getScope().getValue())
        .putLong("uid", chat.getTotalAmount())
        .putString("", chat.getSenderName())
        .putString("", chat.getWishText())
        .getParams();
  }
}
