/*
 * Builds a flat request object from a ReferMessageInfo with msuid, mstuid, referuuid and rid.
 * Unlike the private chat builders, it writes no rmtp, so the chat type is not stated in this
 * request.
 */
package com.lanvevo.app.message.params.chat;

import com.lanvevo.app.message.remote.api.model.request.chat.ReferMessageInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class ReferMessageParams {

    public static JsonObject buildReferParams(ReferMessageInfo info) {
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putLong("mstuid", info.getMstuid())
                .putString("referuuid", info.getReferUuid())
                .putLong("rid", info.getRid())
                .getParams();
    }
}
