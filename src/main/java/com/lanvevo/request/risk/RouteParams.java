/*
 * Builds a JsonObject from a RouteSource in which the Reading's count and duration go out as cc
 * and mid, and rt is sent as a long. The getType() and getMt() values are sent as getValue()
 * integers under tp and mt, and fm goes through putStringOptional.
 */
package com.lanvevo.request.risk;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.network.http.service.model.source.settings.RouteSource;

public final class RouteParams extends ParamsWriter {

    public static JsonObject buildRouteParams(RouteSource request) {
        return new ParamsBuilder()
                .putInt("cc", request.getReading().getCount())
                .putLong("mid", request.getReading().getDuration())
                .putLong("rt", request.getRt())
                .putInt("tp", request.getType().getValue())
                .putInt("mt", request.getMt().getValue())
                .putStringOptional("fm", request.getFm())
                .getParams();
    }
}
