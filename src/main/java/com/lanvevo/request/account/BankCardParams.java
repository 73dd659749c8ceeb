/*
 * Flattens a BankCardRequest into a JsonObject of nine string entries. Eight are copied from the
 * request, and tk is taken from the current UserManager token.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest;

public class BankCardParams {

    public static JsonObject buildBankCardParams(BankCardRequest request) {
       // No field is checked or defaulted here; whatever the request holds is passed to putString
       // as it is.
       return new ParamsBuilder()
               .putString("account_id", request.getAccountId())
               .putString("user_account", request.getUserAccount())
               .putString("card_type", request.getCardType())
               .putString("tk", UserManager.getInstance().getToken())
               .putString("bank_name", request.getBankName())
               .putString("sub_branch", request.getSubBranch())
               .putString("user_name", request.getUserName())
               .putString("bank_code", request.getBankCode())
               .putString("telephone", request.getTelephone())
               .getParams();
    }
}
