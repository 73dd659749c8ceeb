package com.messaging.sdk.model.state;

import com.google.common.base.Optional;

/**
 * AbstractSessionState.
 */
public class AbstractSessionState {
    private long chatId;

    public AbstractSessionState(long chatId) {
        this.chatId = chatId;
    }

    public Optional<Long> getExpireTime() {
        return Optional.absent();
    }

    public boolean isExpired() {
        return false;
    }
}
