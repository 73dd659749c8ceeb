package com.lanvevo.client.service.messaging.protocol.encoder.wallet.money;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money.MoneyGetParams;

/**
 * MoneyGetEncoder.
 */
public class MoneyGetEncoder {
    public static JsonObject encode(MoneyGetParams a0) {
        return null;
    }
}
