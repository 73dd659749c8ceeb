package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money;

/**
 * MoneyGetOneResponse.
 */
public class MoneyGetOneResponse {
}
