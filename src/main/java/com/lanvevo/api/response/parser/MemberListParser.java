/*
 * Parses the member list section of a response into a MemberList: an optional cursor plus an
 * optional list of GroupMember entries. Each entry carries a chat type, a referid and a set of
 * starred message ids. parseMemberList checks the nested object and parseOptionalMembers decides
 * presence. parseMemberArray walks the array and parseMember builds each entry.
 */
package com.lanvevo.api.response.parser;

import com.core.data.chat.type.ChatType;
import com.core.app.model.data.entity.contact.user.group.GroupMember;
import com.core.base.common.lib.util.LogUtil;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.lanvevo.client.network.api.response.result.model.sync.MemberList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 解析群成员列表
 */
final class MemberListParser extends ParamsReader {


    public static Optional<MemberList> parseMemberList(JsonObject json) {
        Optional<MemberList> result = Optional.absent();
        JsonObject memberList = getParams(json, "");
        if (!memberList.isEmpty()) {
            Optional<Long> cursor = getLongOptional(memberList, "");
            Optional<List<GroupMember>> members = parseOptionalMembers(memberList);
            result = Optional.of(new MemberList(cursor, members));
        }
        return result;
    }

    private static GroupMember parseMember(JsonObject obj) {
        ChatType type = ChatType.from(getIntByKey("", obj));
        long referId = getLong(obj, "referid");
        Set<Long> staredMessageIDs = new HashSet<>();
        if (obj.has("")) {
            JsonArray array = getArray(obj, "");
            for (int i = 0; i < array.size(); i++) {
                try {
                    // Each element is turned into text and parsed as a long. An element that fails
                    // to parse is logged and skipped, so one bad id does not drop the member.
                    // Duplicate ids collapse because the target is a Set.
                    staredMessageIDs.add(Long.parseLong(array.get(i).toString()));
                } catch (Exception e) {
                    LogUtil.log(e);
                }
            }
        }
        return new GroupMember(type, referId, staredMessageIDs);
    }


    private static Optional<List<GroupMember>> parseOptionalMembers(JsonObject json) {
        JsonArray array = getArray(json, "");
        // An empty array yields absent rather than a present empty list.
        if (array.isEmpty()) {
            return Optional.absent();
        } else {
            List<GroupMember> members = parseMemberArray(array);
            return Optional.of(members);
        }
    }

    private static List<GroupMember> parseMemberArray(JsonArray array) {
        List<GroupMember> members = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = getParamsAt(array, i);
            GroupMember member = parseMember(object);
            members.add(member);
        }
        return members;
    }
}
