/*
 * Maps payment channels to integer codes and back.
 */
package com.brinoro.model;

public enum PayChannel {
    UNKNOWN(-1), // 未知
    ALIPAY(0), // 支付宝
    METOO_PAY(1),
    ;

    private final int value;
    PayChannel(int value) {
        this.value = value;
    }

    /**
     * ALIPAY owns 0, so only codes other than 0 and 1, such as 2 or -5, keep the UNKNOWN default
     * of -1.
     */
    public static PayChannel from(int value) {
        PayChannel result = UNKNOWN;
        for (PayChannel payType: PayChannel.values()) {
            if (value == payType.getValue()) {
                result = payType;
                break;
            }
        }
        return result;
    }

    public int getValue() {
        return value;
    }
}
