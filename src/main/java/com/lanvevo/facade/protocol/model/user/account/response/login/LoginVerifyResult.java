package com.lanvevo.facade.protocol.model.user.account.response.login;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.network.http.service.model.response.settings.LimitResponse;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;

/**
 * The answer to the first login step: whether the number is registered ("hr") and has finished its
 * registration with a profile and password ("hp").
 */
public class LoginVerifyResult extends BaseMessage {

    private final LoginRequest request;
    private final boolean registered;
    private final boolean registrationComplete;

    public LoginVerifyResult(LoginRequest request, LimitResponse reply) {
        this.request = request;
        this.registered = reply.isHighlightRead();
        this.registrationComplete = reply.isHighlightPinned();
        setResultCode(reply.getResultCode());
        setSession(reply.getSession());
    }

    public LoginRequest getRequest() {
        return request;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isRegistrationComplete() {
        return registrationComplete;
    }

    /** Registered, but the profile was never filled in. */
    public boolean isProfileMissing() {
        return registered && !registrationComplete;
    }
}
