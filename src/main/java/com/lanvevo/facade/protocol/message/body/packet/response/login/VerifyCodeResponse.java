package com.lanvevo.facade.protocol.message.body.packet.response.login;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.network.http.service.model.response.settings.LimitResponse;

/**
 * The answer to a request for a verification code: whether the number is registered ("hr"), has a
 * password ("hp") and is logged in on a device ("hl").
 */
public class VerifyCodeResponse extends BaseMessage {

    private final LimitResponse reply;

    public VerifyCodeResponse(LimitResponse reply) {
        this.reply = reply;
        setResultCode(reply.getResultCode());
        setSession(reply.getSession());
    }

    public boolean isRegistered() {
        return reply.isHighlightRead();
    }

    public boolean hasPassword() {
        return reply.isHighlightPinned();
    }

    public boolean isConnected() {
        return reply.isHighlightLoop();
    }
}
