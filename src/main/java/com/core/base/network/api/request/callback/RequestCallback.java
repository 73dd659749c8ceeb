package com.core.base.network.api.request.callback;

import com.app.messenger.core.sdk.service.message.MessageListener;

/**
 * The listener a facade hands on to the request it sends: it receives the parsed reply.
 */
public interface RequestCallback extends MessageListener {
}
