/*
 * Builds an rmmich request. One item of rid and cs is wrapped in an ich array, then under rmmich,
 * then under data, with msuid beside data at the top level.
 */
package com.lanvevo.app.message.params.conversation;

import com.shared.api.im.protocol.data.request.conversation.RmmichRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonObject;

public final class RmmichBody {
    public static JsonObject buildBody(RmmichRequest request) {
        // ich always has exactly one element, taken from the request's single rid and cs pair.
        var array = ParamsFactory.newArray();
        var item = new ParamsBuilder()
                .putLong("rid", request.getRid())
                .putLong("cs", request.getCs())
                .getParams();
        array.add(item);

        var single = new ParamsBuilder()
                .putArray("ich", array)
                .getParams();

        var data = new ParamsBuilder()
                .putParams("rmmich", single)
                .getParams();

        return new ParamsBuilder()
                .putParams("data", data)
                .putLong("msuid", request.getSenderId())
                .getParams();
    }
}
