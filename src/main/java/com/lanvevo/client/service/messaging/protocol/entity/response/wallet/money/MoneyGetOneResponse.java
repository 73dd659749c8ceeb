package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money;

import com.lanvevo.chat.message.BaseMessage;

/**
 * MoneyGetOneResponse.
 */
public class MoneyGetOneResponse extends BaseMessage {
}
