/*
 * Gives subclasses a currentUserId helper that reads the user id from the component accessor's
 * result table on every call.
 */
package com.chat.app.net.protocol.message.handler;

import com.app.client.core.api.access.ComponentAccessor;

public abstract class CurrentUserHolder {
    protected final long currentUserId() {
        return ComponentAccessor.getResultTable().getUserId();
    }
}
