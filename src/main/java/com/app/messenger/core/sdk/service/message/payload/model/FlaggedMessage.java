/*
 * Abstract payload that adds one boolean flag, false by default, to BaseMessage. Its accessors are
 * final.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

public abstract class FlaggedMessage extends BaseMessage {
    private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean on) {
        this.enabled = on;
    }
}
