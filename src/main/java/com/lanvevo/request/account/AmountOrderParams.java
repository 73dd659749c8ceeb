/*
 * Builds order parameters in which amount, app_id, callback_url and option are always added. A
 * remark entry is appended afterwards, and only when the request has one.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import parrot.im.utils.StringUtils;
import com.lanvevo.app.net.api.client.model.query.wallet.AmountOrderRequest;

public class AmountOrderParams {

    public static JsonObject buildAmountOrderParams(AmountOrderRequest request){
        JsonObject jsonObject = new ParamsBuilder()
                .putString("amount", request.getAmount())
                .putString("app_id", request.getAppId())
                .putString("callback_url", request.getCallbackUrl())
                .putString("option", request.getOption())
                .getParams();

        // When StringUtils.isEmpty reports the remark as empty, the remark key is left out
        // entirely rather than sent with a blank value.
        if(!StringUtils.isEmpty(request.getRemark())){
            jsonObject.put("remark", request.getRemark());
        }
        return jsonObject;
    }
}
