/*
 * Builds a standalone msich request from an MsichState as {msuid, data: {msich: {cs}}}.
 * buildMsichInner makes the data object, and the public method wraps it with msuid. cs is sent
 * unconditionally, even when it is zero.
 */
package com.lanvevo.app.message.params.conversation;

import com.messaging.base.model.message.data.entity.conversation.MsichState;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class MsichParams {

    public static JsonObject buildMsichParams(MsichState info) {
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putParams("data", buildMsichInner(info))
                .getParams();
    }

    private static JsonObject buildMsichInner(MsichState info) {
        JsonObject msich = new ParamsBuilder()
                .putLong("cs", info.getCs())
                .getParams();
        return new ParamsBuilder()
                .putParams("msich", msich)
                .getParams();
    }

}
