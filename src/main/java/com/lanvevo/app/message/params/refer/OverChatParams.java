/*
 * Builds a flat request object {msuid, over} from an OverChatInfo. over is copied as a string, and
 * no chat type or data wrapper is added.
 */
package com.lanvevo.app.message.params.refer;

import com.lanvevo.app.message.remote.api.model.request.refer.OverChatInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class OverChatParams {

    public static JsonObject buildOverChatParams(OverChatInfo info) {
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putString("over", info.getOver())
                .getParams();
    }

}
