package com.lanvevo.client.service.messaging.protocol.encoder.wallet.record;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.record.QrcodeBillRecordParams;

/**
 * Writes the parameters of the aggregated-pay bill records request: the wallet account id.
 */
public class QrcodeBillRecordEncoder {
    public static JsonObject encode(QrcodeBillRecordParams params) {
        return new ParamsBuilder().putString("account_id", params.getAccountId()).getParams();
    }
}
