/*
 * Builds a JsonObject with lang and userid from the request, a type entry hard-coded to "pay"
 * whatever the request holds, and the current UserManager token as tk. The user key is spelled
 * userid here, not user_id.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.core.network.api.protocol.model.entity.account.PayLangRequest;

public class PayLangParams {

    public static JsonObject buildPayLangParams(PayLangRequest request){
        return new ParamsBuilder()
                .putString("lang", request.getLang())
                .putString("userid", request.getUserId())
                .putString("type", "pay")
                .putString("tk", UserManager.getInstance().getToken())
                .getParams();
    }

}
