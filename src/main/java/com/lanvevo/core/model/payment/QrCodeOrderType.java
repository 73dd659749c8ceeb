package com.lanvevo.core.model.payment;

/**
 * 二维码订单类型: what a pay QR code's order buys. The code travels as the "type" query parameter
 * of the QR code.
 */
public enum QrCodeOrderType {
    UNKNOWN(-1),
    // 购买虚拟号码
    BUY_VIRTUAL_NUMBER(1),
    ;

    private final int code;

    private QrCodeOrderType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    /** Any other code gives UNKNOWN rather than null. */
    public static QrCodeOrderType from(int code) {
        for (QrCodeOrderType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
