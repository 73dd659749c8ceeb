/*
 * Holds the details of one payment QR code order in immutable fields: the code content, the order
 * id and number, the order type, the code number and an integer invalid time. The class implements
 * Serializable, so serializing an instance also requires the QrCodeOrderType value to be
 * serializable. toString prints all six fields.
 */
package com.lanvevo.pay.qrcode;

import com.lanvevo.core.model.payment.QrCodeOrderType;

import java.io.Serializable;

/**二维码信息**/
public final class MetooPayQrCodeInfo implements Serializable{
    private final String qrCodeInfo;
    private final String orderId;
    private final QrCodeOrderType qrCodeOrderType;
    private final String qrCodeNumber;
    /**
     * Stored as passed and never checked, so zero or negative values are kept.
     */
    private final int invalidTime;
    private final String orderNumber;

    public MetooPayQrCodeInfo(String qrCodeInfo, String orderId, QrCodeOrderType qrCodeOrderType, String qrCodeNumber, int invalidTime, String orderNumber) {
        this.qrCodeInfo = qrCodeInfo;
        this.orderId = orderId;
        this.qrCodeOrderType = qrCodeOrderType;
        this.qrCodeNumber = qrCodeNumber;
        this.invalidTime = invalidTime;
        this.orderNumber = orderNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public QrCodeOrderType getQrCodeOrderType() {
        return qrCodeOrderType;
    }

    public String getQrCodeNumber() {
        return qrCodeNumber;
    }

    public int getInvalidTime() {
        return invalidTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Prints every field in declaration order with the strings quoted; null fields print as the
     * text null.
     */
    @Override
    public String toString() {
        return "MetooPayQrCodeInfo{" +
                "qrCodeInfo='" + qrCodeInfo + '\'' +
                ", orderId='" + orderId + '\'' +
                ", qrCodeOrderType=" + qrCodeOrderType +
                ", qrCodeNumber='" + qrCodeNumber + '\'' +
                ", invalidTime=" + invalidTime +
                ", orderNumber='" + orderNumber + '\'' +
                '}';
    }
}
