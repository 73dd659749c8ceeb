package com.lanvevo.client.service.messaging.protocol.encoder.wallet.money;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money.MoneyGetOneParams;

/**
 * Writes the parameters of the one-money-amount request; MoneyGetOneParams holds none, so the object goes out empty.
 */
public class MoneyGetOneEncoder {
    public static JsonObject encode(MoneyGetOneParams params) {
        return new ParamsBuilder().getParams();
    }
}
