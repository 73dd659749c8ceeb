package com.lanvevo.facade.protocol.data.server.message.request.wallet;

/**
 * Asks for the verification code that resets the pay password, sent to the user's bound phone in
 * a language ("cn" or "en").
 */
public class SendVerifyCodeRequest {

    private final String userId;
    private final String lang;

    public SendVerifyCodeRequest(String userId, String lang) {
        this.userId = userId;
        this.lang = lang;
    }

    public String getUserId() {
        return userId;
    }

    public String getLang() {
        return lang;
    }
}
