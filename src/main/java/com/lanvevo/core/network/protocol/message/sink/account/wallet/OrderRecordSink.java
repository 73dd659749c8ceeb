package com.lanvevo.core.network.protocol.message.sink.account.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import java.util.Collections;
import java.util.List;

/**
 * The recharge orders of the signed-in user ("records").
 */
public class OrderRecordSink extends BaseMessage {

    /**
     * One recharge order.
     */
    public static class OrderRecord {
        private long id;
        private int channelId;
        private String msg = "";
        private String orderId = "";
        private long price;
        private String remark = "";
        private int status;
        private String createTime = "";

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    private List<OrderRecord> records = Collections.emptyList();

    public List<OrderRecord> getRecords() {
        return records;
    }

    public void setRecords(List<OrderRecord> records) {
        this.records = records;
    }
}
