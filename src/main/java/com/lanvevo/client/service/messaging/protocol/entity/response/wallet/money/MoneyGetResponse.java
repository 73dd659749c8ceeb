package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money;

import com.lanvevo.chat.message.BaseMessage;

/**
 * MoneyGetResponse.
 */
public class MoneyGetResponse extends BaseMessage {
}
