/*
 * Builds parameters that name an account and a card type, with the UserManager token placed
 * between them. The result holds account_id, tk and card_type and nothing else.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.query.wallet.CardTypeRequest;

public class CardTypeParams {

    public static JsonObject buildCardTypeParams(CardTypeRequest request){
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())
                .putString("tk", UserManager.getInstance().getToken())
                .putString("card_type", request.getCardType())
                .getParams();
    }

}
