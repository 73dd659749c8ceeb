/*
 * Builds a JsonObject from a CcCodeSource in which the count and duration of its Reading become cc
 * and mid. The code is sent as c, and the type is sent as its getValue() integer under tp.
 */
package com.lanvevo.request.risk;

import com.zenlavio.Reading;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.network.http.service.model.source.settings.CcCodeSource;

public final class CcCodeParams {

    public static JsonObject buildCcCodeParams(CcCodeSource request) {
        Reading reading = request.getReading();
        int cc = reading.getCount();
        long mid = reading.getDuration();
        return new ParamsBuilder()
                .putInt("cc", cc)
                .putLong("mid", mid)
                .putString("c", request.getCode())
                .putInt("tp", request.getType().getValue())
                .getParams();
    }
}
