package com.lanvevo.core.net.api.http.model.request.account;

/**
 * A code and the number it belongs to.
 */
public class BCodeRequest {
    private final String code;
    private final String number;

    public BCodeRequest(String code, String number) {
        this.code = code;
        this.number = number;
    }

    public String getCode() {
        return code;
    }

    public String getNumber() {
        return number;
    }
}
