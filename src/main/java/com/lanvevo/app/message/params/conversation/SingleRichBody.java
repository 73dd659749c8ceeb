/*
 * Builds a single rich request, nesting a srich section under data and putting msuid beside data.
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.protocol.client.model.request.sync.SingleRichRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class SingleRichBody {
    public static JsonObject buildSingleRich(SingleRichRequest request) {
        JsonObject single;
        // cs is sent only when it is positive. A value of 0 or below gives an empty srich object,
        // so cs 0 and cs -1 both produce srich with no keys.
        if (0L < request.getCs()) {
            single = new ParamsBuilder()
                    .putLong("cs", request.getCs())
                    .getParams();
        } else {
            single = new ParamsBuilder().getParams();
        }

        var data = new ParamsBuilder()
                .putParams("srich", single)
                .getParams();

        return new ParamsBuilder()
                .putParams("data", data)
                .putLong("msuid", request.getSenderId())
                .getParams();
    }
}
