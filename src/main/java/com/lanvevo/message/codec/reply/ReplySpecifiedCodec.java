/*
 * Converts a specified red packet giving message between parsed JSON params and a
 * GiveRedPacketSpecified. Besides the packet id and wish text, it carries a long amount and two
 * recipient strings, one of them under "rcptunk". Building writes all five fields plus the scope's
 * int value.
 */
package com.lanvevo.message.codec.reply;

import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketSpecified;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

final class ReplySpecifiedCodec extends ParamsWriter {
    public GiveRedPacketSpecified parseReplySpecified(JsonObject params) {
        String packetId = getStringOrEmpty(params, "rpid");
        String wishText = getStringOrEmpty(params, "");
        // The amount is read as a long, matching the putLong that buildReplySpecified uses for
        // getAmount.
        long amount = getLong(params, "");
        String unk = getStringOrEmpty(params, "rcptunk");
        String unkIcon = getStringOrEmpty(params, "");
        return new GiveRedPacketSpecified(packetId, wishText, amount, unk, unkIcon);
    }

    public JsonObject buildReplySpecified(GiveRedPacketSpecified reply) {
        return new ParamsBuilder()
                .putString("rpid", reply.getPacketId())
                .putInt("", reply.getScope().getValue())
                .putString("", reply.getWishText())
                .putLong("", reply.getAmount())
                .putString("rcptunk", reply.getRecipientName())
                .putString("", reply.getRecipientAvatar())
                .getParams();
    }
}
