/*
 * Receiver for parsed messages, each delivered as a BaseMessage or one of its subclasses.
 */
package com.app.messenger.core.sdk.service.message;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public interface MessageListener {
    void onMessage(BaseMessage message);
}
