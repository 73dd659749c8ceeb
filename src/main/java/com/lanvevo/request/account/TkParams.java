/*
 * Builds the smallest parameter set here: a JsonObject whose only entry is tk, read from
 * UserManager when called, with no request object needed.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;

public class TkParams {

    public static JsonObject buildTkParams(){
        return new ParamsBuilder()
                .putString("tk", UserManager.getInstance().getToken())
                .getParams();
    }

}
