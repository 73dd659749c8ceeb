package com.lanvevo.core.net.api.http.model.request.account;

/**
 * The password that confirms unbinding ("pwd").
 */
public class UnbindPasswordRequest {
    private final String password;

    public UnbindPasswordRequest(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
