package com.messaging.sdk.model.state;

/**
 * AbstractSessionState.
 */
public class AbstractSessionState {
    public AbstractSessionState(long a0) {
    }

    public Object getExpireTime() {
        return null;
    }

    public boolean isExpired() {
        return false;
    }
}
