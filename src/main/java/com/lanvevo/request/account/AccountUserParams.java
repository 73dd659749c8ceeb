/*
 * Turns an AccountUserRequest into a JsonObject with account_id, user_id and password entries.
 * Each value is copied straight from the request's getters, with no checks or defaults.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.network.api.protocol.model.entity.account.AccountUserRequest;

public final class AccountUserParams {

    public static JsonObject buildAccountUserParams(AccountUserRequest request){
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())
                .putString("user_id", request.getUserId())
                .putString("password", request.getPassword())
                .getParams();
    }
}
