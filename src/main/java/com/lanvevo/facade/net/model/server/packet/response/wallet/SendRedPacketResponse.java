package com.lanvevo.facade.net.model.server.packet.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The answer to sending a red packet. When a daily limit refuses it, it carries the day's amount
 * limit and the amount already sent (hundredths), and the day's count limit.
 */
public class SendRedPacketResponse extends BaseMessage {

    private long dayLimitAmount;
    private int dayUsedAmount;
    private int dayLimitCount;

    public long getDayLimitAmount() {
        return dayLimitAmount;
    }

    public void setDayLimitAmount(long dayLimitAmount) {
        this.dayLimitAmount = dayLimitAmount;
    }

    public int getDayUsedAmount() {
        return dayUsedAmount;
    }

    public void setDayUsedAmount(int dayUsedAmount) {
        this.dayUsedAmount = dayUsedAmount;
    }

    public int getDayLimitCount() {
        return dayLimitCount;
    }

    public void setDayLimitCount(int dayLimitCount) {
        this.dayLimitCount = dayLimitCount;
    }
}
