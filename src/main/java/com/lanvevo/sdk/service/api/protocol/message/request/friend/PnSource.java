package com.lanvevo.sdk.service.api.protocol.message.request.friend;

/**
 * A phone number ("pn") to look a user up by.
 */
public class PnSource {
    private final String phoneNumber;

    public PnSource(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
