/*
 * Shared base for red-packet collection messages. It fixes the content type to COLLECT_RED_PACKET
 * and holds the packet id and the RedPacketType scope. Its package-private constructor limits
 * subclasses to this package.
 */
package com.d.a.l.b.c.a.redpacket.collect;

import com.app.chat.message.model.content.types.AbstractContent;
import com.d.a.l.g.RedPacketType;

/**
 * 领取红包抽象类型
 */
public abstract class CollectRedPacketBase extends AbstractContent {
    /**
     * 领取的红包ID
     */
    private final String packetId;
    /**
     * 红包类型
     */
    private final RedPacketType scope;

    CollectRedPacketBase(String packetId, RedPacketType scope) {
        this.packetId = packetId;
        this.scope = scope;
    }

    @Override
    public final ContentType getType() {
        return ContentType.COLLECT_RED_PACKET;
    }

    public final String getPacketId() {
        return packetId;
    }

    /**
     * 获取红包类型
     *
     * @return RedPacketType
     */
    public final RedPacketType getScope() {
        return scope;
    }
}
