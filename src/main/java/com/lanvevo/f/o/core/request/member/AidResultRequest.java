/*
 * Builds request params with the application id under "aid", the result's value code under "res"
 * and the remark under "rmk".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.network.api.http.data.outbound.search.ResultSource;

public final class AidResultRequest {

    public static JsonObject build(ResultSource source) {
        return new ParamsBuilder().put("aid", source.getApplicationId())
                .put("res", source.getResult().getValue())
                .put("rmk", source.getRemark())
                .getParams();
    }

}
