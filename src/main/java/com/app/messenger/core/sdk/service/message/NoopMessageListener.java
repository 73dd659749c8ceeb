/*
 * One shared listener that ignores every message, for places where a MessageListener is required
 * but nothing should happen.
 */
package com.app.messenger.core.sdk.service.message;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class NoopMessageListener implements MessageListener {
    private static final NoopMessageListener INSTANCE = new NoopMessageListener();

    public static NoopMessageListener getInstance() {
        return INSTANCE;
    }

    /**
     * The private constructor leaves INSTANCE as the only object, reached through getInstance().
     */
    private NoopMessageListener() {
    }

    @Override
    public void onMessage(BaseMessage message) {
    }
}
