package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketsGetQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's red packets, sent or received: for each its sender, the amount paid, the amount the
 * user received (in hundredths) and when it was sent (seconds).
 */
public class RedPacketsGetResponse extends BaseMessage {

    /** One red packet of the list. */
    public static class RedPacket {
        private final long senderId;
        private final String senderName;
        private final long amount;
        private final long receivedAmount;
        private final long createTime;

        public RedPacket(long senderId, String senderName, long amount, long receivedAmount, long createTime) {
            this.senderId = senderId;
            this.senderName = senderName;
            this.amount = amount;
            this.receivedAmount = receivedAmount;
            this.createTime = createTime;
        }

        public long getSenderId() {
            return senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public long getAmount() {
            return amount;
        }

        public long getReceivedAmount() {
            return receivedAmount;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    private RedPacketsGetQuery query;
    private final List<RedPacket> redPackets = new ArrayList<>();

    public RedPacketsGetResponse(RedPacketsGetQuery query) {
        this.query = query;
    }

    public List<RedPacket> getRedPackets() {
        return redPackets;
    }
}
