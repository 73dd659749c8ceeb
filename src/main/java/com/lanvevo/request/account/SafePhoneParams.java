/*
 * Builds a JsonObject in which account_id, code, password and safe_phone are read from the
 * request. The tk value comes from UserManager and user_id from AccountManager2.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.core.network.api.protocol.model.entity.account.SafePhoneRequest;

public class SafePhoneParams {

    public static JsonObject buildSafePhoneParams(SafePhoneRequest request){
        // The user_id value is turned into text by concatenating with an empty string, so a
        // numeric id such as 7 is sent as "7".
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())
                .putString("code", request.getCode())
                .putString("password", request.getPassword())
                .putString("safe_phone", request.getSafePhone())
                .putString("tk", UserManager.getInstance().getToken())
                .putString("user_id", "" + AccountManager2.getInstance().getUserId())
                .getParams();
    }

}
