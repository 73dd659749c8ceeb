package com.lanvevo.client.service.messaging.protocol.parser.wallet.money;

/**
 * MoneyGetParser.
 */
public class MoneyGetParser {
}
