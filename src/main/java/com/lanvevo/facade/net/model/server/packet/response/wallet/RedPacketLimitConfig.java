package com.lanvevo.facade.net.model.server.packet.response.wallet;

/**
 * The red-packet limits of the user's account level, in hundredths: the most one private packet,
 * one share of a random or fixed group packet and a whole group packet may hold, and the most
 * shares a group packet may be split into.
 */
public class RedPacketLimitConfig {

    private final long maxPrivateAmount;
    private final long maxRandomSingleAmount;
    private final long maxFixedSingleAmount;
    private final long maxTotalAmount;
    private final int maxCount;

    public RedPacketLimitConfig(long maxPrivateAmount, long maxRandomSingleAmount, long maxFixedSingleAmount,
                                long maxTotalAmount, int maxCount) {
        this.maxPrivateAmount = maxPrivateAmount;
        this.maxRandomSingleAmount = maxRandomSingleAmount;
        this.maxFixedSingleAmount = maxFixedSingleAmount;
        this.maxTotalAmount = maxTotalAmount;
        this.maxCount = maxCount;
    }

    public long getMaxPrivateAmount() {
        return maxPrivateAmount;
    }

    public long getMaxRandomSingleAmount() {
        return maxRandomSingleAmount;
    }

    public long getMaxFixedSingleAmount() {
        return maxFixedSingleAmount;
    }

    public long getMaxTotalAmount() {
        return maxTotalAmount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
