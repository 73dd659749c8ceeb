package com.lanvevo.client.service.messaging.protocol.entity.request.wallet.account;

/**
 * A scanned payment QR code to check: its order id, its order type value and its code number.
 */
public class AccountQrcodePayParams {

    private final String orderId;
    private final int orderType;
    private final String qrCodeNumber;

    public AccountQrcodePayParams(String orderId, int orderType, String qrCodeNumber) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.qrCodeNumber = qrCodeNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getQrCodeNumber() {
        return qrCodeNumber;
    }
}
