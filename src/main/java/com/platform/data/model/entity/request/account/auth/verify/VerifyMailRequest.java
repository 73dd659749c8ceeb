package com.platform.data.model.entity.request.account.auth.verify;

/**
 * The recovery code from the mail ("rc").
 */
public class VerifyMailRequest {
    private final String recoveryCode;

    public VerifyMailRequest(String recoveryCode) {
        this.recoveryCode = recoveryCode;
    }

    public String getRecoveryCode() {
        return recoveryCode;
    }
}
