/*
 * Turns a list of GroupMemberIchState into an object whose ich array holds one {rid, cs} pair per
 * state. Both sync builders put this object under gmrich in their data. It uses no cutoff, so
 * every state is sent in the time-window request as well as in the full one.
 */
package com.lanvevo.app.message.params.conversation;

import com.google.common.collect.ImmutableList;
import com.messaging.base.model.message.data.entity.conversation.GroupMemberIchState;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;

final class ConversationIchParams {

    static JsonObject buildIchParams(ImmutableList<GroupMemberIchState> gmrich) {
        JsonObject result = ParamsWriter.newParams();
        // An empty list returns an empty object with no ich key, rather than an object holding an
        // empty array.
        if (!gmrich.isEmpty()) {
            JsonArray ich = ParamsFactory.newArray();
            for (GroupMemberIchState chatState : gmrich) {
                ich.add(new ParamsBuilder()
                        .putLong("rid", chatState.getRoomId())
                        .putLong("cs", chatState.getCs())
                        .getParams());
            }
            if (ich.size() > 0) {
                result.put("ich", ich);
            }
        }
        return result;
    }
}
