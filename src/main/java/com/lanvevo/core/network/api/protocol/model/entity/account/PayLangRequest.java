package com.lanvevo.core.network.api.protocol.model.entity.account;

/**
 * Asks for a pay verification code for a user, in a language.
 */
public class PayLangRequest {

    private final String lang;
    private final String userId;

    public PayLangRequest(String lang, String userId) {
        this.lang = lang;
        this.userId = userId;
    }

    public String getLang() {
        return lang;
    }

    public String getUserId() {
        return userId;
    }
}
