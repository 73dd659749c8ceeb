/*
 * Builds a group chat request from a GroupChatInfo. rmtp is set to the group-chat type value,
 * followed by msrid, msuid, tp and cnt. tp is the numeric value of info's type, so a null type
 * throws NullPointerException.
 */
package com.lanvevo.app.message.params.group;

import com.lanvevo.app.message.remote.api.model.request.group.GroupChatInfo;
import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public final class GroupChatParams {

    public static JsonObject buildGroupChatParams(GroupChatInfo info) {
        return new ParamsBuilder()
                .putInt("rmtp", ChatType.GROUP_CHAT.getValue())
                .putString("msrid", info.getMsrid())
                .putLong("msuid", info.getMsuid())
                .putInt("tp", info.getType().getValue())
                .putInt("cnt", info.getCount())
                .getParams();
    }

}
