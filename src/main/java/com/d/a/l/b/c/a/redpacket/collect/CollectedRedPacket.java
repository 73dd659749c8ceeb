/*
 * Message content for a collected red packet. To the base's id and scope it adds the amount,
 * sender name, wish text and a token, each stored as passed in.
 */
package com.d.a.l.b.c.a.redpacket.collect;

import com.d.a.l.g.RedPacketType;

/**
 * 已经领取的红包
 */
public final class CollectedRedPacket extends CollectRedPacketBase {
    /**
     * 红包包含的金额
     */
    private final long totalAmount;
    /**
     * 发送者姓名
     */
    private final String senderName;
    /**
     * 发红包的文字描述
     */
    private final String wishText;
    private final String token;

    /**
     * The argument order differs from the field order: scope is fifth and token is last.
     * senderName and wishText are adjacent Strings, so swapping them still compiles.
     */
    public CollectedRedPacket(String packetId,
                              long totalAmount,
                              String senderName,
                              String wishText,
                              RedPacketType scope,
                              String token) {
        super(packetId, scope);
        this.totalAmount = totalAmount;
        this.senderName = senderName;
        this.wishText = wishText;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getWishText() {
        return wishText;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

}
