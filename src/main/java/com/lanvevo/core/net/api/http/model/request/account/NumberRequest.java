package com.lanvevo.core.net.api.http.model.request.account;

/**
 * A code on its own ("code").
 */
public class NumberRequest {
    private final String code;

    public NumberRequest(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
