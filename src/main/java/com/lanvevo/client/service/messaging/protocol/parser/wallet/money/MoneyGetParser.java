package com.lanvevo.client.service.messaging.protocol.parser.wallet.money;

import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money.MoneyGetResponse;

/**
 * MoneyGetParser.
 */
public class MoneyGetParser {
    public static Object parseColumnMoneyGetResponse(String a0, MoneyGetResponse a1) {
        return null;
    }
}
