/*
 * Supplies the data section for a private conversation sync. buildData starts from an empty params
 * object, and fillConversation writes a single-entry conversation list into it under "pmsg".
 * SyncBodyBase.buildRequest then wraps the result with msuid.
 */
package com.lanvevo.app.message.params.conversation;

import com.lanvevo.app.message.protocol.client.model.request.sync.ConversationSyncRequest;
import com.shared.api.im.protocol.sync.option.SyncOptions.ConversationScope;
import com.shared.api.im.protocol.sync.option.SyncOptions.SyncType;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonObject;

public final class PrivateConversationBody extends SyncBodyBase {

    @Override
    protected JsonObject buildData(ConversationSyncRequest pRequest) {
        var json = ParamsFactory.newParams();
        fillConversation(json, pRequest);
        return json;
    }

    private void fillConversation(JsonObject pParams, ConversationSyncRequest pRequest) {
        var conversation = ParamsFactory.newParams();

        var cvs = ParamsFactory.newArray();

        // The one entry identifies the conversation under the key uid, filled from getRid, and
        // carries the same NEW_2_OLD order as the other sync bodies.
        var cv = ParamsFactory.newParams();
        cv.put("uid", pRequest.getRid());
        // cs is written only when the optional holds a value; an empty optional leaves the key out
        // of the entry.
        var cs = pRequest.getCs();
        if (cs.isPresent()) {
            cv.put("cs", cs.get());
        }
        cv.put("tp", SyncType.NEW_2_OLD);

        cvs.add(cv);
        conversation.put("cvs", cvs);
        conversation.put("cvstp", ConversationScope.SPECIFIED_CONVERSATIONS);

        pParams.put("pmsg", conversation);
    }
}
