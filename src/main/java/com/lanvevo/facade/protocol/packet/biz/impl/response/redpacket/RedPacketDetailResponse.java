package com.lanvevo.facade.protocol.packet.biz.impl.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet and one page of its receive records. status 2 means every share was taken;
 * packetType 2 is a random-amount ("lucky") packet; kind is the packet's state code as the chat
 * shows it. The request the page answers is kept so the screen can tell a first page.
 */
public class RedPacketDetailResponse extends BaseMessage {

    /** One receive record: who took how much (in hundredths) and when; best and worst luck are 1 or 0. */
    public static class Record {
        private final long id;
        private final long userId;
        private final long amount;
        private final long time;
        private final int bestLuck;
        private final int worstLuck;

        public Record(long id, long userId, long amount, long time, int bestLuck, int worstLuck) {
            this.id = id;
            this.userId = userId;
            this.amount = amount;
            this.time = time;
            this.bestLuck = bestLuck;
            this.worstLuck = worstLuck;
        }

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public long getAmount() {
            return amount;
        }

        public long getTime() {
            return time;
        }

        public int getBestLuck() {
            return bestLuck;
        }

        public int getWorstLuck() {
            return worstLuck;
        }
    }

    private RedPacketGetQuery request;
    private long senderId;
    private String description;
    private int packetType;
    private int status;
    private int kind;
    private final List<Record> records = new ArrayList<>();

    /** A copy with its own record list, so pages appended to it leave the original alone. */
    public static RedPacketDetailResponse copyOf(RedPacketDetailResponse source) {
        RedPacketDetailResponse copy = new RedPacketDetailResponse();
        copy.setResultCode(source.getResultCode());
        copy.request = source.request;
        copy.senderId = source.senderId;
        copy.description = source.description;
        copy.packetType = source.packetType;
        copy.status = source.status;
        copy.kind = source.kind;
        copy.records.addAll(source.records);
        return copy;
    }

    public RedPacketGetQuery getRequest() {
        return request;
    }

    public void setRequest(RedPacketGetQuery request) {
        this.request = request;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public List<Record> getRecords() {
        return records;
    }
}
