/*
 * Shared template for the conversation sync bodies. buildRequest puts msuid and then nests the
 * subclass's buildData result under data, so each subclass writes only the data section.
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.protocol.client.model.request.sync.ConversationSyncRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

abstract class SyncBodyBase extends ParamsWriter {

    /**
     * Called once per buildRequest, and its result is nested as returned.
     */
    protected abstract JsonObject buildData(ConversationSyncRequest pRequest);

    public JsonObject buildRequest(ConversationSyncRequest pRequest) {
        return new ParamsBuilder()
                .putLong("msuid", pRequest.getSenderId())
                .putParams("data", buildData(pRequest))
                .getParams();
    }
}
