package com.lanvevo.client.service.messaging.protocol.encoder.wallet.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.account.AccountQrcodePayParams;

/**
 * Writes the parameters of the aggregated-pay request: the scanned code's order id, order type and code number.
 */
public class AccountQrcodePayEncoder {
    public static JsonObject encode(AccountQrcodePayParams params) {
        return new ParamsBuilder()
                .putString("order_id", params.getOrderId())
                .putInt("order_type", params.getOrderType())
                .putString("qrcode_number", params.getQrCodeNumber())
                .getParams();
    }
}
