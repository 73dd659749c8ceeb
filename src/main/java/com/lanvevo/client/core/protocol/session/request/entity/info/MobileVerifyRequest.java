package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * Asks whether the account has a contact of the given type bound: "mobile" or "email".
 */
public class MobileVerifyRequest {

    private final String type;

    public MobileVerifyRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
