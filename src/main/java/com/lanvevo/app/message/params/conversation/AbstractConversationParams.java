/*
 * Shared list helpers for the time-window sync request. Each append method walks a list of
 * conversation states and skips any state whose values are all at or below the cutoff ts. It
 * writes only the values above ts, under one fixed key (rmsg, pmsg or srmsg) of the result object
 * the caller passes in. TimeWindowConversationParams calls all three with the same result and
 * cutoff, so the sections end up side by side.
 */
package com.lanvevo.app.message.params.conversation;

import com.google.common.collect.ImmutableList;
import com.lanvevo.app.message.protocol.client.model.request.conversation.ConversationItem;
import com.messaging.base.model.message.data.entity.conversation.ConversationState;
import com.messaging.base.model.message.data.entity.conversation.PrivateChatState;
import com.messaging.base.model.message.data.entity.conversation.RoomChatState;
import com.messaging.base.model.message.sync.constants.SyncConstants;
import com.messaging.base.model.message.sync.params.builder.ConversationParamsBase;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;

abstract class AbstractConversationParams extends ConversationParamsBase {

    // Only conversations with at least one counter newer than ts are listed.
    void appendRmsgStates(JsonObject result, ImmutableList<RoomChatState> states, long ts) {
        // The section is always written, even when every state is skipped; cvs is then an empty
        // array. FullConversationParams instead leaves cvs out when its array is empty.
        JsonObject rmsgParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();
        for (RoomChatState chatState : states) {
            long rcs = chatState.getCs();
            long orcs = chatState.getOrcs();
            long ccs = chatState.getCcs();
            long urccs = chatState.getUrccs();
            // A state is skipped only when ts is at or past all four values. For example, with ts
            // 100, cs 90, orcs 100, ccs 50 and urccs 0 the state is skipped, but orcs 101 would
            // list it.
            if (ts >= rcs && ts >= orcs && ts >= ccs && ts >= urccs) {
                continue;
            }
            JsonObject conversationParams = ParamsWriter.newParams();
            conversationParams.put("rid", chatState.getId());
            conversationParams.put("tp", SyncConstants.SyncDirection.OLD_2_NEW);
            // Each value is added only if it is strictly above ts. With ts 100, cs 120 and ccs 80,
            // the entry holds rid, tp and cs but no ccs.
            if (ts < rcs) {
                conversationParams.put("cs", rcs);
            }
            if (ts < orcs) {
                conversationParams.put("orcs", orcs);
            }
            if (ts < ccs) {
                conversationParams.put("ccs", ccs);
            }
            if (ts < urccs) {
                conversationParams.put("urccs", urccs);
            }
            conversations.add(conversationParams);
        }
        rmsgParams.put("cvs", conversations);
        // cvstp is always ALL_CONVERSATIONS here, even when the cvs array is empty.
        rmsgParams.put("cvstp", SyncConstants.ConversationsType.ALL_CONVERSATIONS);
        result.put("rmsg", rmsgParams);
    }

    /**
     * Uses the same four-value filter as appendRmsgStates, but entries are keyed by uid instead of
     * rid and the section goes under pmsg.
     */
    void appendPmsgStates(JsonObject result, ImmutableList<PrivateChatState> states, long ts) {
        JsonObject pmsgParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();
        for (PrivateChatState chatState : states) {
            long pcs = chatState.getCs();
            long orcs = chatState.getOrcs();
            long ccs = chatState.getCcs();
            long urccs = chatState.getUrccs();
            if (ts >= pcs && ts >= orcs && ts >= ccs && ts >= urccs) {
                continue;
            }
            JsonObject conversationParams = ParamsWriter.newParams();
            conversationParams.put("uid", chatState.getId());
            conversationParams.put("tp", SyncConstants.SyncDirection.OLD_2_NEW);
            if (ts < pcs) {
                conversationParams.put("cs", pcs);
            }
            if (ts < orcs) {
                conversationParams.put("orcs", orcs);
            }
            if (ts < ccs) {
                conversationParams.put("ccs", ccs);
            }
            if (ts < urccs) {
                conversationParams.put("urccs", urccs);
            }
            conversations.add(conversationParams);
        }
        pmsgParams.put("cvs", conversations);
        pmsgParams.put("cvstp", SyncConstants.ConversationsType.ALL_CONVERSATIONS);
        result.put("pmsg", pmsgParams);
    }

    /**
     * Only cs and orcs are compared with ts. The entries carry rid but no tp, and ConversationItem
     * elements are read through the ConversationState type.
     */
    void appendSrmsgStates(JsonObject result, ImmutableList<ConversationItem> states,
                           long ts) {
        JsonObject srmsgParams = ParamsWriter.newParams();
        JsonArray conversations = ParamsFactory.newArray();

        for (ConversationState chatState : states) {
            long pcs = chatState.getCs();
            long orcs = chatState.getOrcs();
            if (ts >= pcs && ts >= orcs) {
                continue;
            }
            JsonObject conversationParams = ParamsWriter.newParams();
            conversationParams.put("rid", chatState.getId());
            if (ts < pcs) {
                conversationParams.put("cs", pcs);
            }
            if (ts < orcs) {
                conversationParams.put("orcs", orcs);
            }
            conversations.add(conversationParams);
        }
        srmsgParams.put("cvs", conversations);
        srmsgParams.put("cvstp", SyncConstants.ConversationsType.ALL_CONVERSATIONS);
        result.put("srmsg", srmsgParams);
    }
}
