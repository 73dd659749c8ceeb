/*
 * Builds a standalone acich request from a ConversationCsInfo, nested as {msuid, data: {acich:
 * {cs}}}. Three builders run innermost first, so each level exists before it is wrapped. cs is
 * sent unconditionally, even when it is zero.
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.remote.api.model.request.conversation.ConversationCsInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class AcichParams {

    public JsonObject buildAcichParams(ConversationCsInfo info) {
        JsonObject acich = new ParamsBuilder()
                .putLong("cs", info.getCs())
                .getParams();
        JsonObject data = new ParamsBuilder()
                .putParams("acich", acich)
                .getParams();
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putParams("data", data)
                .getParams();
    }

}
