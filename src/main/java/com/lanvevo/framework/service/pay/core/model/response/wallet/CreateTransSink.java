package com.lanvevo.framework.service.pay.core.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The reply to creating a transfer; it carries only the result.
 */
public class CreateTransSink extends BaseMessage {
}
