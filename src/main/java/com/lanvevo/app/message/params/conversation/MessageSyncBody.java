/*
 * Builds a message sync request. buildRequest puts msuid and uuid at the top level and nests the
 * body from buildMessageBody under "data". The body always carries the same eight section keys.
 * The rich and uich sections are added only when the request reports having them, and each holds
 * just its own cs value.
 */
package com.lanvevo.app.message.params.conversation;

import com.shared.api.im.protocol.sync.message.request.MessageSyncRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class MessageSyncBody extends ParamsWriter {

    private static JsonObject buildMessageBody(MessageSyncRequest pRequest) {
        // A single params object from newParams is put under all eight keys below, so every
        // section starts from this same template.
        var template = newParams();

        var data = new ParamsBuilder()
                .putParams("rmsg", template)
                .putParams("pmsg", template)
                .putParams("dmc", template)
                .putParams("mcc", template)
                .putParams("omcc", template)
                .putParams("pdmsg", template)
                .putParams("nmsg", template)
                .putParams("dlg", template)
                .getParams();

        // The optional sections are written straight into the already built data object after the
        // fixed keys, so the result has none, one or both of rich and uich.
        addRichSection(pRequest, data);

        addUichSection(pRequest, data);

        return data;
    }

    private static void addRichSection(MessageSyncRequest pRequest, JsonObject pData) {
        // Without hasRich no rich key is written at all, not even an empty object; addUichSection
        // follows the same rule for uich.
        if (pRequest.hasRich()) {
            var rich = new ParamsBuilder()
                    .putLong("cs", pRequest.getRichCs())
                    .getParams();
            pData.put("rich", rich);
        }
    }

    private static void addUichSection(MessageSyncRequest pRequest, JsonObject pData) {
        if (pRequest.hasUich()) {
            var uich = new ParamsBuilder()
                    .putLong("cs", pRequest.getUichCs())
                    .getParams();
            pData.put("uich", uich);
        }
    }

    /**
     * Top-level keys come from the request itself, while every section key lives one level down
     * under data.
     */
    public JsonObject buildRequest(MessageSyncRequest pRequest) {
        return new ParamsBuilder()
                .putLong("msuid", pRequest.getSenderId())
                .putString("uuid", pRequest.getUuid())
                .putParams("data", buildMessageBody(pRequest))
                .getParams();
    }
}
