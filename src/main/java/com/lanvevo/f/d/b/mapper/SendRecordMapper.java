/*
 * Maps send-record rows into Conversation objects, one per row in input order, from the
 * send_times, uuid, cursor and room_id columns.
 */
package com.lanvevo.f.d.b.mapper;

import com.core.base.common.lib.storage.sql.mapping.MapHelper;
import com.app.client.data.model.record.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SendRecordMapper {

    public static List<Conversation> toSendRecords(Iterable<Map<String, String>> records) {
        List<Conversation> result = new ArrayList<>();
        for (Map<String, String> rc : records) {
            // Without a per-row catch, an exception from one row stops the whole list.
            result.add(toSendRecord(rc));
        }
        return result;
    }

    private static Conversation toSendRecord(Map<String, String> rc) {
        int times = MapHelper.getInt(rc, "send_times");
        String uuid = MapHelper.getString(rc, "uuid");
        long cursor = MapHelper.getLong(rc, "cursor");
        long roomId = MapHelper.getLong(rc, "room_id");
        return new Conversation(times, uuid, cursor, roomId);
    }

}
