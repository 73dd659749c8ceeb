package com.lanvevo.framework.service.pay.core.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The reply to taking or returning a transfer; it carries only the result.
 */
public class ReceiptSink extends BaseMessage {
}
