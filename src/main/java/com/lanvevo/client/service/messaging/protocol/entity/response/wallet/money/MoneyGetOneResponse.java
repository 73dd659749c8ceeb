package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * MoneyGetOneResponse.
 */
public class MoneyGetOneResponse extends BaseMessage {
}
