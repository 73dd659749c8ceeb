/*
 * Builds the request parameters for an account id lookup as a JsonObject with a single account_id
 * entry.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.network.api.protocol.model.entity.account.AccountIdRequest;

public class AccountIdParams {

    public static JsonObject buildAccountIdParams(AccountIdRequest request){
        return new ParamsBuilder().putString("account_id", request.getAccountId()).getParams();
    }
}
