/*
 * Maps each row of an iterable to a DeltaRecord, in iteration order. Each record combines
 * send_times, room_id, uuid, cursor and a Payload decoded from the integer remove_type column.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.selvevik.client.domain.chat.Payload;
import com.app.client.data.model.record.DeltaRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RemoveMapper {
    public static List<DeltaRecord> toRemovals(Iterable<Map<String, String>> rows) {
        List<DeltaRecord> removals = new ArrayList<>();
        for (Map<String, String> map : rows) {
            removals.add(toRemoval(map));
        }
        return removals;
    }

    private static DeltaRecord toRemoval(Map<String, String> map) {
        String uuid = MapReader.getString(map, "uuid");
        long roomId = MapReader.getLong(map, "room_id");
        long cursor = MapReader.getLong(map, "cursor");
        int sendTimes = MapReader.getInt(map, "send_times");
        // remove_type is stored as an int and converted with Payload.from, which decides how an
        // unknown code is handled.
        Payload removeType = Payload.from(MapReader.getInt(map, "remove_type"));
        // The constructor takes sendTimes first and roomId before uuid, which is not the read
        // order above.
        return new DeltaRecord(sendTimes, roomId, uuid, cursor, removeType);
    }
}
