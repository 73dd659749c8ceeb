/*
 * Converts room rows into TimestampedKey values, one per row in iteration order. Each value holds
 * a ChatType, the room id and a timestamp.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.core.data.chat.type.ChatType;
import com.app.client.chat.data.model.record.TimestampedKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RoomMapper {
    public static List<TimestampedKey> toRoomRecords(Iterable<Map<String, String>> rows) {
        List<TimestampedKey> roomRecords = new ArrayList<>();
        for (Map<String, String> map : rows) {
            roomRecords.add(toRoomRecord(map));
        }
        return roomRecords;
    }

    private static TimestampedKey toRoomRecord(Map<String, String> map) {
        // room_type is read as an int and decoded with ChatType.from below, while room_id and
        // timestamp pass through as longs.
        int roomType = MapReader.getInt(map, "room_type");
        long roomId = MapReader.getLong(map, "room_id");
        long timestamp = MapReader.getLong(map, "timestamp");
        ChatType chatType = ChatType.from(roomType);
        return new TimestampedKey(chatType, roomId, timestamp);
    }
}
