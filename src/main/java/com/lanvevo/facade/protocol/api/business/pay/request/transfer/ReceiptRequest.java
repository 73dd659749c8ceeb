package com.lanvevo.facade.protocol.api.business.pay.request.transfer;

/**
 * The receiver's answer to a transfer: who sent it, the receiver's account and device, the
 * transfer's number, and whether the money is taken (ack "true") or sent back ("false").
 */
public class ReceiptRequest {

    private final long fromUserId;
    private final long accountId;
    private final String deviceInfo;
    private final String deviceId;
    private final String transNo;
    private final boolean ack;

    public ReceiptRequest(long fromUserId, long accountId, String deviceInfo, String deviceId,
                          String transNo, boolean ack) {
        this.fromUserId = fromUserId;
        this.accountId = accountId;
        this.deviceInfo = deviceInfo;
        this.deviceId = deviceId;
        this.transNo = transNo;
        this.ack = ack;
    }

    public String getFromUserId() {
        return String.valueOf(fromUserId);
    }

    public String getAccountId() {
        return String.valueOf(accountId);
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAck() {
        return String.valueOf(ack);
    }
}
