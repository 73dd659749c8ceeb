/*
 * Builds a rich group request with msuid at the top level and a data object holding two sections.
 * The rich section holds the request's cs, and gmrich is built by
 * ConversationIchParams.buildIchParams from the request's conversations.
 */
package com.lanvevo.app.message.params.conversation;

import com.shared.api.im.protocol.data.request.conversation.RichGroupRequest;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class RichGroupBody extends ParamsWriter {

    /**
     * Static, so callers build the body without an instance even though the class extends
     * ParamsWriter.
     */
    public static JsonObject buildBody(RichGroupRequest pRequest) {
        var single = new ParamsBuilder()
                .putLong("cs", pRequest.getCs())
                .getParams();

        var data = new ParamsBuilder()
                .putParams("rich", single)
                .putParams("gmrich", ConversationIchParams.buildIchParams(pRequest.getConversations()))
                .getParams();

        return new ParamsBuilder()
                .putLong("msuid", pRequest.getSenderId())
                .putParams("data", data)
                .getParams();
    }
}
