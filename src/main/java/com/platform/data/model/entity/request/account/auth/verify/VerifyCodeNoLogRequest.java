package com.platform.data.model.entity.request.account.auth.verify;

import com.shared.backend.client.api.model.PhoneNumber;

/**
 * A recovery code checked without a login, with the phone number it was sent for ("cc", "mid", "rc").
 */
public class VerifyCodeNoLogRequest {
    private final PhoneNumber phoneNumber;
    private final String recoveryCode;

    public VerifyCodeNoLogRequest(PhoneNumber phoneNumber, String recoveryCode) {
        this.phoneNumber = phoneNumber;
        this.recoveryCode = recoveryCode;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getRecoveryCode() {
        return recoveryCode;
    }
}
