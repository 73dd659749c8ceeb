package com.lanvevo.facade.protocol.packet.body.content.request.payment;

/** Asks for the virtual numbers that can be registered under a country code (without "+"). */
public class RegisterRequest {

    private final String code;

    public RegisterRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
