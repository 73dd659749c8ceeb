/*
 * Sent red packet of scope SPECIFIED. Besides the base's id and wish text, it records an amount
 * plus the recipient's name and avatar, all kept as passed in.
 */
package com.d.a.l.b.c.a.redpacket.give;

import com.d.a.l.g.RedPacketType;

/**
 * 专属红包
 */
public final class GiveRedPacketSpecified extends GiveRedPacketBase {
    /**
     * 专属红包包含的金额
     */
    private final long amount;
    /**
     * 专属红包接收者的姓名
     */
    private final String recipientName;
    /**
     * 专属红包接收者的头像
     */
    private final String recipientAvatar;

    /**
     * recipientName and recipientAvatar are adjacent Strings, so passing them in swapped order
     * still compiles.
     */
    public GiveRedPacketSpecified(String packetId,
                                  String wishText,
                                  long amount,
                                  String recipientName,
                                  String recipientAvatar) {
        super(packetId, wishText);
        this.amount = amount;
        this.recipientName = recipientName;
        this.recipientAvatar = recipientAvatar;
    }

    @Override
    public RedPacketType getScope() {
        return RedPacketType.SPECIFIED;
    }

    public String getRecipientAvatar() {
        return recipientAvatar;
    }

    public String getRecipientName() {
        return recipientName;
    }

    /**
     * Returned as stored; no check is made on its sign or unit.
     */
    public long getAmount() {
        return amount;
    }

}
