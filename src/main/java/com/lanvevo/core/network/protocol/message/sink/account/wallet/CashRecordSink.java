package com.lanvevo.core.network.protocol.message.sink.account.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of withdrawal records.
 */
public class CashRecordSink extends BaseMessage {

    private List<CashRecord> records = new ArrayList<>();

    public List<CashRecord> getRecords() {
        return records;
    }

    public void setRecords(List<CashRecord> records) {
        this.records = records;
    }

    /**
     * One withdrawal: the channel ("alipay" or "bank"), amount in fen, status (0 created,
     * 1 not confirmed, 2 done, 3 failed), the target account and the time in seconds as text.
     */
    public static class CashRecord implements Serializable {

        private long id;
        private String recordId;
        private String cashType;
        private long amount;
        private int status;
        private String platform;
        private String cashName;
        private String cashAccount;
        private String createTime;
        private String remarks;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getChannel() {
            return cashType;
        }

        public void setCashType(String cashType) {
            this.cashType = cashType;
        }

        public Long getAmount() {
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

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setCashName(String cashName) {
            this.cashName = cashName;
        }

        public void setCashAccount(String cashAccount) {
            this.cashAccount = cashAccount;
        }

        public String getTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
