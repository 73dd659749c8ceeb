/*
 * Chooses the red packet collection codec by chat type. GROUP_CHAT goes to GroupChatCodec and
 * every other ChatType to PrivateChatCodec, in both directions. A new codec instance is created
 * for each call.
 */
package com.lanvevo.message.codec.chat;

import com.core.data.chat.type.ChatType;
import com.d.a.l.b.c.a.redpacket.collect.CollectRedPacketBase;
import com.d.a.l.b.c.a.redpacket.collect.CollectRedPacketRejected;
import com.d.a.l.b.c.a.redpacket.collect.CollectedRedPacket;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public final class ChatMessageCodec {
    public static CollectRedPacketBase parseChat(
            ChatType type, long gid, String json) throws JsonException {
        CollectRedPacketBase chat;
        if (ChatType.GROUP_CHAT == type) {
            // The group id is used only on the group path, where GroupChatCodec uses it to look up
            // the sender's nickname.
            chat = new GroupChatCodec().parseGroupChat(json, gid);
        } else {
            chat = new PrivateChatCodec().parsePrivateChat(json);
        }
        return chat;
    }

    public static JsonObject buildChat(ChatType type, CollectRedPacketBase chat) {
        JsonObject params;
        if (ChatType.GROUP_CHAT == type) {
            // The casts tie chat type to packet class: a GROUP_CHAT call must pass a
            // CollectedRedPacket and any other type a CollectRedPacketRejected, or a
            // ClassCastException results.
            params = new GroupChatCodec().buildGroupChat(((CollectedRedPacket) chat));
        } else {
            params = new PrivateChatCodec().buildPrivateChat(((CollectRedPacketRejected) chat));
        }
        return params;
    }
}
