/*
 * Converts an invite-to-group system message between JSON params and GroupNoticeData, which pairs
 * invited user ids with an optional list of unregistered references. Parsing accepts either array
 * being absent, yielding an empty id list and an absent Optional. Building writes the references
 * array only when it has at least one entry, then the user list and the INVITE_JOIN_GROUP type
 * value.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.l.b.c.a.type.SystemMessageType;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.data.model.message.system.group.GroupNoticeData;

import java.util.ArrayList;
import java.util.List;

final class GroupInviteCodec extends ParamsWriter {
    public static GroupNoticeData parseGroupInvite(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        List<Long> userIdList = new ArrayList<>();
        // A missing "user_list" leaves the id list empty instead of reading a nonexistent array.
        if (params.has("user_list")) {
            JsonArray userList = getArray(params, "user_list");
            for (int i = 0; i < userList.size(); i++) {
                JsonObject p = getParamsAt(userList, i);
                long userId = getLong(p, "user_id");
                userIdList.add(userId);
            }
        }
        // This Guava Optional stays absent both when the key is missing and when its array is
        // empty, so those two inputs parse the same way.
        Optional<List<String>> unregisters = Optional.absent();
        if (params.has("unregister_refer_list")) {
            JsonArray referList = getArray(params, "unregister_refer_list");
            List<String> referList2 = new ArrayList<>();
            for (int i = 0; i < referList.size(); i++) {
                JsonObject p = getParamsAt(referList, i);
                // Each array element adds exactly one entry, in array order, read from its
                // "refern" field.
                String refer = getStringOrEmpty(p, "refern");
                referList2.add(refer);
            }
            if (!referList2.isEmpty()) {
                unregisters = Optional.of(referList2);
            }
        }

        return new GroupNoticeData(userIdList, unregisters);
    }

    public static JsonObject buildGroupInvite(GroupNoticeData invite) {
        JsonArray userList = newArray();
        for (long uid : invite.getUserIds()) {
            JsonObject item = newParams();
            putLong(item, "user_id", uid);
            userList.add(item);
        }
        JsonObject params = newParams();
        // An absent Optional is treated as an empty list, so absent and empty references both
        // leave the array out, mirroring the parse side.
        List<String> referList = invite
                .getReferList()
                .or(ImmutableList.<String>of());
        if (!referList.isEmpty()) {
            JsonArray referArray = newArray();
            for (String refer : referList) {
                JsonObject named = newParams();
                putString(named, "refern", refer);
                referArray.add(named);
            }

            // The references array is put before "user_list" and the type value, which are always
            // written.
            putArray(params, "unregister_refer_list", referArray);
        }
        putArray(params, "user_list", userList);
        putInt(params, "", SystemMessageType.INVITE_JOIN_GROUP.getValue());
        return params;
    }
}
