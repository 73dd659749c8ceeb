/*
 * Builds the JsonObject for binding a card, with account_id and card_id taken from the
 * CardBindRequest. The tk value is fetched from UserManager at call time, so it reflects whatever
 * token is current at that moment.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.query.wallet.CardBindRequest;

public class CardBindParams {

    public static JsonObject buildCardBindParams(CardBindRequest request){
      return new ParamsBuilder()
              .putString("account_id", request.getAccountId())
              .putString("card_id", request.getCardId())
              .putString("tk", UserManager.getInstance().getToken())
              .getParams();
    }

}
