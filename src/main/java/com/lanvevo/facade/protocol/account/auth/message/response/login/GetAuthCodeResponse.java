package com.lanvevo.facade.protocol.account.auth.message.response.login;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/** The server's answer to a request for a verification code: only whether a code was sent. */
public class GetAuthCodeResponse extends BaseMessage {

    public GetAuthCodeResponse(BaseMessage reply) {
        setResultCode(reply.getResultCode());
        setSession(reply.getSession());
    }
}
