package com.lanvevo.client.service.messaging.protocol.encoder.wallet.money;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.money.MoneyGetParams;

/**
 * Writes the parameters of the money-amounts request; MoneyGetParams holds none, so the object goes out empty.
 */
public class MoneyGetEncoder {
    public static JsonObject encode(MoneyGetParams params) {
        return new ParamsBuilder().getParams();
    }
}
