/*
 * Maps rows to AlphaRecord values carrying send_times, room_id and cursor, collected into a new
 * list in iteration order.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.app.client.data.model.record.AlphaRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SendTimesMapper {
    public static List<AlphaRecord> toSendTimesList(Iterable<Map<String, String>> rows) {
        List<AlphaRecord> alphaRecords = new ArrayList<>();
        for (Map<String, String> map : rows) {
            alphaRecords.add(toSendTimes(map));
        }
        return alphaRecords;
    }

    /**
     * No uuid is read here, unlike the sender and removal mappings, which share the send_times,
     * room_id and cursor columns.
     */
    private static AlphaRecord toSendTimes(Map<String, String> map) {
        int sendTimes = MapReader.getInt(map, "send_times");
        long roomId = MapReader.getLong(map, "room_id");
        long cursor = MapReader.getLong(map, "cursor");
        return new AlphaRecord(sendTimes, roomId, cursor);
    }
}
