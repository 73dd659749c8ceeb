package com.lanvevo.client.service.messaging.protocol.parser.wallet.money;

import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money.MoneyGetOneResponse;

/**
 * MoneyGetOneParser.
 */
public class MoneyGetOneParser {
    public static Object parseOneMoneyGetResponse(String a0, MoneyGetOneResponse a1) {
        return null;
    }
}
