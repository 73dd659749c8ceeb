package com.lanvevo.client.service.messaging.protocol.parser.wallet.money;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money.MoneyGetOneResponse;

/**
 * Reads the reply of the one-money-amount request: its text must parse; MoneyGetOneResponse keeps no field of its "data".
 */
public class MoneyGetOneParser extends MessageUtils {
    public static void parseOneMoneyGetResponse(String content, MoneyGetOneResponse sink) throws JsonException {
        parseData(content);
    }
}
