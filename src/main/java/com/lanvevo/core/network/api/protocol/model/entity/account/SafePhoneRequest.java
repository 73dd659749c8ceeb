package com.lanvevo.core.network.api.protocol.model.entity.account;

/**
 * Sets the pay password of a wallet account, confirmed with the code sent to its safe phone.
 */
public class SafePhoneRequest {

    private final String accountId;
    private final String code;
    private final String password;
    private final String safePhone;

    public SafePhoneRequest(String accountId, String code, String password, String safePhone) {
        this.accountId = accountId;
        this.code = code;
        this.password = password;
        this.safePhone = safePhone;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public String getSafePhone() {
        return safePhone;
    }
}
