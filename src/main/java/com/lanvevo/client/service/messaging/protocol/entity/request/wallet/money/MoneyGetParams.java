package com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money;

/**
 * MoneyGetParams.
 */
public class MoneyGetParams {
}
