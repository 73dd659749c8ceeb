package com.lanvevo.core.protocol.api.server.response.data.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * A reply that carries nothing but its result code.
 */
public class SimpleResultData extends BaseMessage {
}
