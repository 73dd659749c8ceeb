/*
 * Takes a WithdrawRequest but sends only its order_id and type, plus the UserManager tk. Every
 * other field on the request is ignored by this builder.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;

public class OrderTypeParams {

    public static JsonObject buildOrderTypeParams(WithdrawRequest withdraw){
        return new ParamsBuilder()
                .putString("order_id", withdraw.getOrderId())
                .putString("type", withdraw.getType())
                .putString("tk", UserManager.getInstance().getToken())
                .getParams();
    }

}
