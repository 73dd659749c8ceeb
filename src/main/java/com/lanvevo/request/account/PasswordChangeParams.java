/*
 * Builds password change parameters, with account_id, oldpwd and password taken from the request.
 * The user_id and tk values come from the AccountManager2 and UserManager singletons instead.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.query.wallet.PasswordChangeRequest;

public class PasswordChangeParams {
    public static JsonObject buildPasswordChangeParams(PasswordChangeRequest request){
        // The user_id value is built by concatenating with an empty string, which turns whatever
        // getUserId returns into text; for example, 42 becomes "42".
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())
                .putString("oldpwd", request.getOldPassword())
                .putString("password", request.getPassword())
                .putString("user_id", "" + AccountManager2.getInstance().getUserId())
                .putString("tk", UserManager.getInstance().getToken())
                .getParams();
    }
}
