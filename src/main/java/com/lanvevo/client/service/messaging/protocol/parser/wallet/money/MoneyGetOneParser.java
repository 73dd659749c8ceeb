package com.lanvevo.client.service.messaging.protocol.parser.wallet.money;

/**
 * MoneyGetOneParser.
 */
public class MoneyGetOneParser {
}
