package com.lanvevo.facade.protocol.data.server.message.request.account;

import com.shared.backend.client.api.model.PhoneNumber;

/**
 * Checks the verification code sent to a phone; the type names what the code was sent for
 * ("7" binding a phone).
 */
public class BindPhoneVerifyRequest {

    private final PhoneNumber phoneNumber;
    private final String type;
    private final String code;
    private final String token;

    public BindPhoneVerifyRequest(PhoneNumber phoneNumber, String type, String code, String token) {
        this.phoneNumber = phoneNumber;
        this.type = type;
        this.code = code;
        this.token = token;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
