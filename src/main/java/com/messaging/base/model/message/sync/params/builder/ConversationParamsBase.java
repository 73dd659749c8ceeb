package com.messaging.base.model.message.sync.params.builder;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Builds the parts of the conversation sync parameters the full and the time-window builds share:
 * the dialog cursor ("dlg") and the notice cursor ("nmsg"), each as {"cs": cursor}.
 */
public class ConversationParamsBase {
    /** The dialog cursor, always sent. */
    public JsonObject buildDlgParams(long cs) {
        JsonObject params = ParamsWriter.newParams();
        params.put("cs", cs);
        return params;
    }

    /** The dialog cursor, sent only when it is newer than the window point. */
    public JsonObject buildDlgParams(long cs, long timeWindow) {
        JsonObject params = ParamsWriter.newParams();
        if (timeWindow < cs) {
            params.put("cs", cs);
        }
        return params;
    }

    /** The notice cursor, sent only when positive. */
    public void putNmsg(JsonObject result, long cs) {
        JsonObject params = ParamsWriter.newParams();
        if (cs > 0) {
            params.put("cs", cs);
        }
        result.put("nmsg", params);
    }
}
