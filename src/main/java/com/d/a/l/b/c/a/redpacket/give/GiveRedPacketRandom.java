/*
 * Sent red packet of scope RANDOM; it adds no fields and passes the id and wish text straight to
 * the base.
 */
package com.d.a.l.b.c.a.redpacket.give;

import com.d.a.l.g.RedPacketType;

/**
 * 拼手气红包
 */
public final class GiveRedPacketRandom extends GiveRedPacketBase {

    public GiveRedPacketRandom(String packetId, String wishText) {
        super(packetId, wishText);
    }

    @Override
    public RedPacketType getScope() {
        return RedPacketType.RANDOM;
    }

}
