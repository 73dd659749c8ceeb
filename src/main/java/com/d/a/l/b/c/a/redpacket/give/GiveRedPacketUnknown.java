package com.d.a.l.b.c.a.redpacket.give;

import com.d.a.l.g.RedPacketType;

/**
 * 未知红包类型
 */
public final class GiveRedPacketUnknown implements GiveRedPacketInfo {
    /**
     * Shared singleton; it implements the interface directly, so getType and isNull are its
     * own, not the base's finals.
     */
    private static final GiveRedPacketUnknown instance = new GiveRedPacketUnknown();

    private GiveRedPacketUnknown() {
    }

    public static GiveRedPacketUnknown getInstance() {
        return instance;
    }

    @Override
    public ContentType getType() {
        return ContentType.GIVE_RED_PACKET;
    }

    /**
     * Constant and never null.
     */
    @Override
    public String getPacketId() {
        return "";
    }

    @Override
    public RedPacketType getScope() {
        return RedPacketType.UNKNOWN;
    }

    @Override
    public String getWishText() {
        return "";
    }

    /**
     * 是否未知消息类型
     *
     * @return boolean
     */
    @Override
    public boolean isNull() {
        return true;
    }

}
