/*
 * Builds list parameters in which account_id and last_id are strings from the request. The
 * page_size value is put with putInt rather than as text, and tk comes from UserManager.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;

public class PageParams {

    public static JsonObject buildPageParams(PocketListRequest request){
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())
                .putString("last_id", request.getLastId())
                .putInt("page_size", request.getPageSize())
                .putString("tk", UserManager.getInstance().getToken())
                .getParams();
    }

}
