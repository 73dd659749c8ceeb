/*
 * Collection message for a rejected red packet; it carries nothing beyond the base's packet id and
 * scope.
 */
package com.d.a.l.b.c.a.redpacket.collect;

import com.d.a.l.g.RedPacketType;

/**
 * 拒绝领取红包
 */
public final class CollectRedPacketRejected extends CollectRedPacketBase {

    public CollectRedPacketRejected(String packetId, RedPacketType scope) {
        super(packetId, scope);
    }

}
