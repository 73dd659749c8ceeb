/*
 * Routes red packet giving messages to the codec for their RedPacketType. Parsing parses the JSON
 * once, reads the type int and passes the parsed params, not the string, to the general, random or
 * specified codec. Building switches on the packet's scope and casts the packet to that codec's
 * class. Types other than those three parse to the shared GiveRedPacketUnknown instance and build
 * to the EmptyJsonObject instance.
 */
package com.lanvevo.message.codec.reply;

import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketInfo;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketGeneral;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketRandom;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketSpecified;
import com.d.a.l.b.c.a.redpacket.give.GiveRedPacketUnknown;
import com.d.a.l.g.RedPacketType;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.EmptyJsonObject;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

public final class ReplyDispatchCodec {
    public static GiveRedPacketInfo parseReply(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        int stype = ParamsWriter.getIntByKey("", params);
        RedPacketType type = RedPacketType.from(stype);
        GiveRedPacketInfo reply;
        switch (type) {
            case GENERAL: {
                // The sub-codecs take the JsonObject already parsed here, so the JSON text is
                // parsed only once on this path.
                reply = generalCodec().parseReplyGeneral(params);
                break;
            }
            case RANDOM: {
                reply = randomCodec().parseReplyRandom(params);
                break;
            }
            case SPECIFIED: {
                reply = specifiedCodec().parseReplySpecified(params);
                break;
            }
            default: {
                reply = GiveRedPacketUnknown.getInstance();
                break;
            }
        }
        return reply;
    }

    public static JsonObject buildReply(GiveRedPacketInfo reply) {
        JsonObject params;
        // The switch uses getScope, so the scope must agree with the object's class, for example
        // GENERAL with GiveRedPacketGeneral, or the cast throws ClassCastException.
        switch (reply.getScope()) {
            case GENERAL: {
                params = generalCodec().buildReplyGeneral((GiveRedPacketGeneral) reply);
                break;
            }
            case RANDOM: {
                params = randomCodec().buildReplyRandom((GiveRedPacketRandom) reply);
                break;
            }
            case SPECIFIED: {
                params = specifiedCodec().buildReplySpecified((GiveRedPacketSpecified) reply);
                break;
            }
            default: {
                // The shared EmptyJsonObject instance is returned, not new params as in
                // CardMessageCodec.buildCard.
                params = EmptyJsonObject.getInstance();
                break;
            }
        }
        return params;
    }

    /**
     * Each of the three helpers creates a new codec on every call instead of caching one.
     */
    private static ReplyGeneralCodec generalCodec() {
        return new ReplyGeneralCodec();
    }

    private static ReplyRandomCodec randomCodec() {
        return new ReplyRandomCodec();
    }

    private static ReplySpecifiedCodec specifiedCodec() {
        return new ReplySpecifiedCodec();
    }
}
