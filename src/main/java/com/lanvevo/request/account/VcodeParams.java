/*
 * Builds a JsonObject with userid and vcode from the request plus the UserManager token as tk. The
 * user key is spelled userid, as in PayLangParams, not user_id.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.query.wallet.VcodeRequest;

public class VcodeParams {

    public static JsonObject buildVcodeParams(VcodeRequest request){
        return new ParamsBuilder()
                .putString("userid", request.getUserId())
                .putString("vcode", request.getVcode())
                .putString("tk", UserManager.getInstance().getToken())
                .getParams();
    }
}
