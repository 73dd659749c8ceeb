package com.lanvevo.client.service.messaging.protocol.encoder.wallet.money;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money.MoneyGetOneParams;

/**
 * MoneyGetOneEncoder.
 */
public class MoneyGetOneEncoder {
    public static JsonObject encode(MoneyGetOneParams a0) {
        return null;
    }
}
