package com.lanvevo.facade.protocol.message.body.rpc.response.qrcode;

import com.google.common.base.Optional;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The reply to scanning a desktop/web login QR code: how many seconds the code stays valid,
 * when the server says so.
 */
public class AuthorizeResult extends BaseMessage {

    private Long expiredTime;

    public Optional<Long> getExpiredTime() {
        return Optional.fromNullable(expiredTime);
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
