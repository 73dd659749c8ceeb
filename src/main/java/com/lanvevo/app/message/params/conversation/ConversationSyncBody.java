/*
 * Supplies the data section for a conversation sync request. SyncBodyBase.buildRequest calls
 * buildData and wraps the result with msuid. buildData nests a one-entry conversation list under
 * "rmsg".
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.protocol.client.model.request.sync.ConversationSyncRequest;
import com.shared.api.im.protocol.sync.option.SyncOptions.ConversationScope;
import com.shared.api.im.protocol.sync.option.SyncOptions.SyncType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonObject;

public final class ConversationSyncBody extends SyncBodyBase {

    @Override
    protected JsonObject buildData(ConversationSyncRequest pRequest) {
        // The single entry names the conversation by getRid and always asks for
        // SyncType.NEW_2_OLD; cs goes through putLongOptional because getCs is an optional value.
        var single = new ParamsBuilder()
                .putLong("rid", pRequest.getRid())
                .putInt("tp", SyncType.NEW_2_OLD.getValue())
                .putLongOptional("cs", pRequest.getCs())
                .getParams();

        var cvs = ParamsFactory.newArray();
        cvs.add(single);

        // cvstp marks the scope as SPECIFIED_CONVERSATIONS, matching the one-entry cvs array built
        // above.
        var data = new ParamsBuilder()
                .putArray("cvs", cvs)
                .putInt("cvstp", ConversationScope.SPECIFIED_CONVERSATIONS.getValue())
                .getParams();

        return new ParamsBuilder()
                .putParams("rmsg", data)
                .getParams();
    }
}
