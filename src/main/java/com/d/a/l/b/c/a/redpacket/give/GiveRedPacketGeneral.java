/*
 * Sent red packet of scope GENERAL; it adds no fields and passes the id and wish text straight to
 * the base.
 */
package com.d.a.l.b.c.a.redpacket.give;

import com.d.a.l.g.RedPacketType;

/**
 * 发送普通红包
 */
public final class GiveRedPacketGeneral extends GiveRedPacketBase {

    public GiveRedPacketGeneral(String packetId, String wishText) {
        super(packetId, wishText);
    }

    @Override
    public RedPacketType getScope() {
        return RedPacketType.GENERAL;
    }

}
