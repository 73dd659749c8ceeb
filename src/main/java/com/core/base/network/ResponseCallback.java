package com.core.base.network;

import com.app.messenger.core.sdk.service.message.MessageListener;

/** Receives the server's reply to one request: a MessageListener under the name the chat screens use. */
public interface ResponseCallback extends MessageListener {
}
