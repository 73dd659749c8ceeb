package com.lanvevo.facade.net.protocol.biz.service.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the wallet's balance changes (pocket money details), newest first.
 */
public class BalanceDetailSink extends BaseMessage {

    private List<BalanceDetail> details = new ArrayList<>();

    public List<BalanceDetail> getDetails() {
        return details;
    }

    public void setDetails(List<BalanceDetail> details) {
        this.details = details;
    }

    /**
     * One balance change: who paid whom, the action (1 recharge, 2 withdrawal, 3 transfer,
     * 4 consume, 5 receipt, 6 cancelled transfer), the balance before and after in fen and the
     * time in seconds as text.
     */
    public static class BalanceDetail implements Serializable {

        private long id;
        private long fromUserId;
        private long fromAccountId;
        private long toUserId;
        private long toAccountId;
        private int action;
        private int subAction;
        private long beforeBalance;
        private long afterBalance;
        private String remark;
        private String createTime;
        private String recordId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setFromUserId(long fromUserId) {
            this.fromUserId = fromUserId;
        }

        /** The user who paid into this account; the counterpart of an income. */
        public long getIncomeOrderId() {
            return fromUserId;
        }

        public void setFromAccountId(long fromAccountId) {
            this.fromAccountId = fromAccountId;
        }

        public void setToUserId(long toUserId) {
            this.toUserId = toUserId;
        }

        /** The user this account paid; the counterpart of a payment. */
        public long getPayOrderId() {
            return toUserId;
        }

        public void setToAccountId(long toAccountId) {
            this.toAccountId = toAccountId;
        }

        public int getType() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setSubAction(int subAction) {
            this.subAction = subAction;
        }

        public void setBeforeBalance(long beforeBalance) {
            this.beforeBalance = beforeBalance;
        }

        public long getLastBalance() {
            return beforeBalance;
        }

        /** The detail screen's pair: this one below getAmountAfter() is money out, above it money in. */
        public Long getAmountBefore() {
            return afterBalance;
        }

        public void setAfterBalance(long afterBalance) {
            this.afterBalance = afterBalance;
        }

        public long getBalance() {
            return afterBalance;
        }

        public Long getAmountAfter() {
            return beforeBalance;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /** Seconds since 1970 as text. */
        public String getTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderNumber() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }
    }
}
