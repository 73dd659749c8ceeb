/*
 * Converts a general red packet giving message between parsed JSON params and a
 * GiveRedPacketGeneral. It reads the "rpid" packet id and a wish text, and writes those back
 * together with the scope's int value.
 */
package com.lanvevo.message.codec.reply;

import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketGeneral;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

final class ReplyGeneralCodec {
    /**
     * Receives params that ReplyDispatchCodec has already parsed and used to pick this codec; the
     * type field is not read again.
     */
    public GiveRedPacketGeneral parseReplyGeneral(JsonObject params) {
        String packetId = ParamsWriter.getStringOrEmpty(params, "rpid");
        String wishText = ParamsWriter.getStringOrEmpty(params, "");
        return new GiveRedPacketGeneral(packetId, wishText);
    }

    public JsonObject buildReplyGeneral(GiveRedPacketGeneral reply) {
        return new ParamsBuilder()
                .putString("rpid", reply.getPacketId())
                .putInt("", reply.getScope().getValue())
                .putString("", reply.getWishText())
                .getParams();
    }
}
