package com.lanvevo.client.service.messaging.protocol.parser.wallet.money;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.money.MoneyGetResponse;

/**
 * Reads the reply of the money-amounts request: its text must parse; MoneyGetResponse keeps no field of its "data".
 */
public class MoneyGetParser extends MessageUtils {
    public static void parseColumnMoneyGetResponse(String content, MoneyGetResponse sink) throws JsonException {
        parseData(content);
    }
}
