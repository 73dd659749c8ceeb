package com.platform.data.model.entity.request.account.auth.verify;

/**
 * The password to verify ("pwd").
 */
public class VerifyPasswordRequest {
    private final String password;

    public VerifyPasswordRequest(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
