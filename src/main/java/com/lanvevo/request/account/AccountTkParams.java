/*
 * Builds a JsonObject with account_id from the request plus a tk entry. The tk value is read from
 * the UserManager singleton when the method runs, not from the request.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;

public class AccountTkParams {

    public static JsonObject buildAccountTkParams(AccountInfoRequest request){
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())
                .putString("tk", UserManager.getInstance().getToken())
                .getParams();
    }

}
