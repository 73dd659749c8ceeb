/*
 * Parses the group list section of a response into a GroupList: a cursor plus items that each hold
 * a chat type, a referid and a map from uid to count. parseGroupList checks the nested object and
 * parseOptionalGroups checks for the array. parseGroups walks the array, and parseMemberMap builds
 * each item's uid-to-count map.
 */
package com.lanvevo.api.response.parser;

import com.core.data.chat.type.ChatType;
import com.core.app.model.data.entity.contact.user.GroupList;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GroupListParser extends ParamsWriter {

    /**
     * 解析群组列表
     */
    public static Optional<GroupList> parseGroupList(JsonObject json) {
        Optional<GroupList> result = Optional.absent();
        JsonObject groupList = getParams(json, "");
        if (!groupList.isEmpty()) {
            long cursor = getLong(groupList, "");
            // When the group array is missing, the Optional is turned into null, so GroupList gets
            // null rather than an empty list.
            List<GroupList.Item> groups = parseOptionalGroups(groupList).orNull();
            GroupList item = new GroupList(cursor, groups);
            result = Optional.of(item);
        }
        return result;
    }

    private static List<GroupList.Item> parseGroups(JsonArray groups) {
        List<GroupList.Item> result = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            JsonObject group = getParamsAt(groups, i);
            int type = getIntByKey("", group);
            long referId = getLong(group, "referid");
            Map<Long, Integer> members = parseMemberMap(group);
            ChatType chatType = ChatType.from(type);
            GroupList.Item a = new GroupList.Item(chatType, referId, members);
            result.add(a);
        }
        return result;
    }


    private static Optional<List<GroupList.Item>> parseOptionalGroups(JsonObject json) {
        if (json.has("")) {
            List<GroupList.Item> groups = parseGroups(getArray(json, ""));
            return Optional.of(groups);
        } else {
            return Optional.absent();
        }
    }

    /**
     * An item whose member array is empty yields an empty map.
     */
    private static Map<Long, Integer> parseMemberMap(JsonObject json) {
        Map<Long, Integer> result = new HashMap<>();
        JsonArray array = getArray(json, "");
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = getParamsAt(array, i);
            long uid = getLong(object, "");
            int count = getIntByKey("cnt", object);
            // If the same uid appears twice, HashMap.put keeps the later count; e.g. entries (5,
            // 2) then (5, 7) leave 5 mapped to 7.
            result.put(uid, count);
        }

        return result;
    }
}
