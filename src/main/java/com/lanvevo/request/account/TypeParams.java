/*
 * Builds a JsonObject from a ChannelRequest with just two entries: tk from the current UserManager
 * token, and type copied from the request.
 */
package com.lanvevo.request.account;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.ChannelRequest;

public class TypeParams {

    public static JsonObject buildTypeParams(ChannelRequest request){
        return new ParamsBuilder()
                .putString("tk", UserManager.getInstance().getToken())
                .putString("type", request.getType())
                .getParams();
    }

}
