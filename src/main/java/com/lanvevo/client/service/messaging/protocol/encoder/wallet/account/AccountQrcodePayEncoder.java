package com.lanvevo.client.service.messaging.protocol.encoder.wallet.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.account.AccountQrcodePayParams;

/**
 * Writes the parameters of the aggregated-pay account request; AccountQrcodePayParams holds none, so the object goes out empty.
 */
public class AccountQrcodePayEncoder {
    public static JsonObject encode(AccountQrcodePayParams params) {
        return new ParamsBuilder().getParams();
    }
}
