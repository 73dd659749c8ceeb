package com.lanvevo.app.transport.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.GroupChatTarget;
import com.lanvevo.app.transport.core.message.model.incoming.chat.GroupMemberListEvent;
import com.lanvevo.app.transport.core.message.model.incoming.chat.MemberListEvent;

import java.util.ArrayList;
import java.util.List;

public final class GroupMemberParser extends ParamsReader {


    public static MemberListEvent parse(JsonArray array, long msrid) {
        List<GroupChatTarget> users = new ArrayList<>();
        // Members keep the array's index order, and an empty array yields an event with an empty
        // list.
        for (int i = 0; i < array.size(); i++) {
            JsonObject params = getParamsAt(array, i);
            String uuid = getStringOrEmpty(params, "uuid");
            long msuid = getLong(params, "msuid");
            long mstuid = getLong(params, "");
            // The id read from the entry goes in as the third argument, while msrid always comes
            // from the caller and not from the entry.
            users.add(new GroupChatTarget(msuid, uuid, mstuid, msrid));
        }
        return new GroupMemberListEvent(msrid, users);
    }
}
