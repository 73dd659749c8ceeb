package com.lanvevo.core.network.protocol.message.sink.account.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import java.util.Collections;
import java.util.List;

/**
 * A page of the signed-in user's transfers ("records").
 */
public class TransferListSink extends BaseMessage {

    /**
     * One transfer between two wallet accounts.
     */
    public static class TransferRecord {
        private long id;
        private String transferId = "";
        private long accountId;
        private long amount;
        private int status;
        private long toUserId;
        private long userId;
        private String reason = "";
        private long toAccountId;
        private String toNickName = "";
        private String nickName = "";
        private String createTime = "";
        private String sendTime = "";
        private String recvTime = "";
        private String remark = "";

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTransferId() {
            return transferId;
        }

        public void setTransferId(String transferId) {
            this.transferId = transferId;
        }

        public long getAccountId() {
            return accountId;
        }

        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getToUserId() {
            return toUserId;
        }

        public void setToUserId(long toUserId) {
            this.toUserId = toUserId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public long getToAccountId() {
            return toAccountId;
        }

        public void setToAccountId(long toAccountId) {
            this.toAccountId = toAccountId;
        }

        public String getToNickName() {
            return toNickName;
        }

        public void setToNickName(String toNickName) {
            this.toNickName = toNickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getRecvTime() {
            return recvTime;
        }

        public void setRecvTime(String recvTime) {
            this.recvTime = recvTime;
        }

        /** The sender's wallet account (accountId), as the transfer list compares it. */
        public long getSenderId() {
            return getAccountId();
        }

        /** The receiver's wallet account (toAccountId). */
        public long getReceiverId() {
            return getToAccountId();
        }

        public long getSenderUserId() {
            return getUserId();
        }

        public long getReceiverUserId() {
            return getToUserId();
        }

        public String getSenderName() {
            return getNickName();
        }

        public String getReceiverName() {
            return getToNickName();
        }

        /** When the transfer last changed (received or returned), in seconds as text. */
        public String getUpdateTime() {
            return getRecvTime();
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    private List<TransferRecord> records = Collections.emptyList();

    public List<TransferRecord> getRecords() {
        return records;
    }

    public void setRecords(List<TransferRecord> records) {
        this.records = records;
    }
}
