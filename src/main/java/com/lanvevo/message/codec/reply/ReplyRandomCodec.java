/*
 * Converts a random red packet giving message between parsed JSON params and a
 * GiveRedPacketRandom. It uses the same fields as the general form, the "rpid" packet id and a
 * wish text, plus the scope's int value when building.
 */
package com.lanvevo.message.codec.reply;

import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketRandom;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

final class ReplyRandomCodec extends ParamsWriter {
    /**
     * Unlike ReplyGeneralCodec, this class inherits the ParamsWriter helpers, so it calls
     * getStringOrEmpty without a class prefix.
     */
    public GiveRedPacketRandom parseReplyRandom(JsonObject params) {
        String packetId = getStringOrEmpty(params, "rpid");
        String wishText = getStringOrEmpty(params, "");
        return new GiveRedPacketRandom(packetId, wishText);
    }

    public JsonObject buildReplyRandom(GiveRedPacketRandom reply) {
        return new ParamsBuilder()
                .putString("rpid", reply.getPacketId())
                .putInt("", reply.getScope().getValue())
                .putString("", reply.getWishText())
                .getParams();
    }
}
