package com.shared.base.core.common.rpc.client.response.data;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/** The reply to a change of the blacklist: only its result code. */
public class BlackSecureMessage extends BaseMessage {
}
