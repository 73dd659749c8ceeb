/*
 * Holds one wallet notification as plain mutable fields: notify type, status code, money, fee,
 * times, the parties' user ids and the cash, app and bank details. WalletNotifyCodec fills it from
 * a params string through the setters and reads it back through the getters to build a flat params
 * object. Four nested enums map int status codes to constants for cash, transfer, red packet and
 * recharge events, each returning UNKNOWN for a code it does not define. The status field itself
 * stays a raw int.
 */
package com.d.a.l.m;

import com.app.chat.message.model.content.types.AbstractContent;
import com.app.chat.message.model.content.types.MessageContent;

public class WalletNotify extends AbstractContent {

    /**
     * Cash status codes run 201 to 206; fromValue scans the constants in order, so fromValue(205)
     * gives CASH_SUCCESS and fromValue(200) gives UNKNOWN.
     */
    public enum CashStatus {
        UNKNOWN(-1),
        CASH_WAIT_AUDIT(201),
        CASH_AUDIT_PASSED(202),
        CASH_BEGIN(203),
        CASH_WAIT_ACK(204),
        CASH_SUCCESS(205),
        CASH_FAILURE(206);
        private final int code;

        private CashStatus(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public static CashStatus fromValue(int code) {
            for (CashStatus t : values()) {
                if (t.getValue() == code) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Transfer status codes run 101 to 104, e.g. 103 maps to TRANSFER_REFUSE_RECEIVE; other codes
     * map to UNKNOWN.
     */
    public enum TransferStatus {
        UNKNOWN(-1),
        TRANSFER_WAIT_RECEIVE(101),
        TRANSFER_ACK_RECEIVE(102),
        TRANSFER_REFUSE_RECEIVE(103),
        TRANSFER_TIMEOUT(104);
        private final int code;

        private TransferStatus(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public static TransferStatus fromValue(int code) {
            for (TransferStatus t : values()) {
                if (t.getValue() == code) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Red packet status codes run 301 to 304; a code outside them, such as 300, maps to UNKNOWN.
     */
    public enum RedPacketStatus {
        UNKNOWN(-1),
        RedPacket_Wait_Get(301),
        RedPacket_Get(302),
        RedPacket_Get_End(303),
        RedPacket_Timeout(304);
        private final int code;

        private RedPacketStatus(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public static RedPacketStatus fromValue(int code) {
            for (RedPacketStatus t : values()) {
                if (t.getValue() == code) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Recharge status codes run 1 to 3; 0 or 4 map to UNKNOWN.
     */
    public enum RechargeStatus {
        UNKNOWN(-1),
        RECHARGE_WAIT_ACK(1),
        RECHARGE_ACK_SUCCESS(2),
        RECHARGE_ACK_FAILURE(3);
        private final int code;

        private RechargeStatus(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public static RechargeStatus fromValue(int code) {
            for (RechargeStatus t : values()) {
                if (t.getValue() == code) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    private String appName;
    private String appIcon;
    private String bankName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Parsed from args.remarks after CodecUtils.decode, or kept raw when the decoded text is
     * empty; encoding runs it through CodecUtils.encode again.
     */
    private String remarks;
    /**
     * Read from args with ParamsReader.getLong; stays 0 when the codec finds no args object.
     */
    private long fee;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    private String cashType;
    private String cashAccount;
    /**
     * from_user_id and to_user_id come only from the args object and stay 0 when it is absent.
     */
    private long fromUserId;
    private long toUserId;
    /**
     * Filled from the args key is_transferor as a string, not a boolean.
     */
    private String transferor;

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public String getCashAccount() {
        return cashAccount;
    }

    public void setCashAccount(String cashAccount) {
        this.cashAccount = cashAccount;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getTransferor() {
        return transferor;
    }

    public void setTransferor(String transferor) {
        this.transferor = transferor;
    }

    private String recordId;
    private long applyAt;
    private int reason;
    private long money;
    private long time;
    /**
     * Notification type; the codec sets it to -100 when the params hold no WtNotification object.
     */
    private int type;
    private String detailId;
    private long arriveAt;
    private int way;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getApplyAt() {
        return applyAt;
    }

    public void setApplyAt(long applyAt) {
        this.applyAt = applyAt;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Named getNotifyType because getType is taken by the override below, which returns the
     * message content type instead.
     */
    public int getNotifyType() {
        return type;
    }

    public void setNotifyType(int type) {
        this.type = type;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public long getArriveAt() {
        return arriveAt;
    }

    public void setArriveAt(long arriveAt) {
        this.arriveAt = arriveAt;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Holds the args object's JSON text when args is an object, otherwise the args value read as a
     * string.
     */
    private String args;

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    /**
     * Always reports WALLET_NOTIFY, whatever the notify type field holds.
     */
    @Override
    public MessageContent.ContentType getType() {
        return MessageContent.ContentType.WALLET_NOTIFY;
    }
}
