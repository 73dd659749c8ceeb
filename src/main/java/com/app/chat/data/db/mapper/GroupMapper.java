/*
 * Converts each row of an iterable into a Conversation, in iteration order. It uses the same
 * constructor shape as the dialogist mapping, but with group_id as the fourth argument.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.app.client.data.model.record.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GroupMapper {
    public static List<Conversation> toGroups(Iterable<Map<String, String>> rows) {
        List<Conversation> groups = new ArrayList<>();
        for (Map<String, String> map : rows) {
            groups.add(toGroup(map));
        }
        return groups;
    }

    /**
     * send_times, uuid and cursor are read exactly as in the dialogist mapping, so both row kinds
     * yield the same record type.
     */
    private static Conversation toGroup(Map<String, String> map) {
        int sendTimes = MapReader.getInt(map, "send_times");
        String uuid = MapReader.getString(map, "uuid");
        long cursor = MapReader.getLong(map, "cursor");
        long groupId = MapReader.getLong(map, "group_id");
        return new Conversation(sendTimes, uuid, cursor, groupId);
    }
}
