/*
 * Wraps the request's user id in a JsonObject under the key user_id; no token or other entry is
 * added.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.net.api.client.model.query.wallet.UserIdRequest;

public class UserIdParams {

    public static JsonObject buildUserIdParams(UserIdRequest request){
        return new ParamsBuilder().putString("user_id", request.getUserId()).getParams();
    }

}
