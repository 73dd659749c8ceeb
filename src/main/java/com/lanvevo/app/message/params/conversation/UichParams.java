/*
 * Builds a standalone uich request from a UichCsInfo, nested as {msuid, data: {uich: {cs}}}. The
 * levels are built innermost first and wrapped outward. cs is sent unconditionally, matching how
 * the full sync fills its uich section.
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.remote.api.model.request.conversation.UichCsInfo;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class UichParams {

    public JsonObject buildUichParams(UichCsInfo info) {
        JsonObject uich = new ParamsBuilder()
                .putLong("cs", info.getCs())
                .getParams();
        JsonObject data = new ParamsBuilder()
                .putParams("uich", uich)
                .getParams();
        return new ParamsBuilder()
                .putLong("msuid", info.getMsuid())
                .putParams("data", data)
                .getParams();
    }

}
