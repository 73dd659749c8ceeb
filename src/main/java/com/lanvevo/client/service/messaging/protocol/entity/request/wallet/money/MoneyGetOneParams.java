package com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money;

/**
 * MoneyGetOneParams.
 */
public class MoneyGetOneParams {
}
