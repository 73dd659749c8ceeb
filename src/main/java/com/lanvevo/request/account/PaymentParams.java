/*
 * Builds payment parameters with the same shape as AmountOrderParams plus a password entry. Five
 * keys are always put, and a remark is added only when the request has one.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import parrot.im.utils.StringUtils;
import com.lanvevo.app.net.api.client.model.query.wallet.PaymentRequest;

public class PaymentParams {

    public static JsonObject buildPaymentParams(PaymentRequest request){
        JsonObject jsonObject = new ParamsBuilder()
                .putString("amount", request.getAmount())
                .putString("app_id", request.getAppId())
                .putString("callback_url", request.getCallbackUrl())
                .putString("option", request.getOption())
                .putString("password", request.getPassword())
                .getParams();

        // When StringUtils.isEmpty judges the remark empty, no remark key is added at all, rather
        // than an empty value.
        if(!StringUtils.isEmpty(request.getRemark())){
            jsonObject.put("remark", request.getRemark());
        }
        return jsonObject;
    }
}
