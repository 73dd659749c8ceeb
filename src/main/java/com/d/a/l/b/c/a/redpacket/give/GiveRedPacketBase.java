/*
 * Base for sent red packets. It stores the packet id and wish text, fixes the content type to
 * GIVE_RED_PACKET and isNull to false, and leaves getScope to each subclass. Its final getters
 * stop subclasses from changing these.
 */
package com.d.a.l.b.c.a.redpacket.give;

/**
 * 发送红包抽象类型
 */
public abstract class GiveRedPacketBase implements GiveRedPacketInfo {
    /**
     * 红包ID
     */
    private final String packetId;
    /**
     * 发红包的描述文字
     */
    private final String wishText;

    public GiveRedPacketBase(String packetId, String wishText) {
        this.packetId = packetId;
        this.wishText = wishText;
    }

    @Override
    public final ContentType getType() {
        return ContentType.GIVE_RED_PACKET;
    }

    @Override
    public final String getPacketId() {
        return packetId;
    }

    @Override
    public final String getWishText() {
        return wishText;
    }

    /**
     * 是否未知消息类型
     *
     * @return boolean
     */
    @Override
    public final boolean isNull() {
        return false;
    }

}
