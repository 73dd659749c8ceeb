package com.lanvevo.facade.protocol.packet.body.content.request.payment;

/**
 * An order for a paid virtual number, waiting to be paid: the number with its country code, and
 * the order (the pay address or code the server handed out for it).
 */
public class PayOrderRequest {

    private final String countryCode;
    private final String number;
    private final String orderId;

    public PayOrderRequest(String countryCode, String number, String orderId) {
        this.countryCode = countryCode;
        this.number = number;
        this.orderId = orderId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderId() {
        return orderId;
    }
}
