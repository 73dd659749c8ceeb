package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money;

/**
 * MoneyGetResponse.
 */
public class MoneyGetResponse {
}
