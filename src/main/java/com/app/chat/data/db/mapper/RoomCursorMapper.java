/*
 * Reads each row into a RoomCursor made of room_id, cursor and a CursorType, and returns them in a
 * new list in iteration order.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.app.chat.data.model.conversation.message.RoomCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RoomCursorMapper {
    /**
     * The loop has the same shape as the other row mappers; only the parameter name differs.
     */
    public static List<RoomCursor> toRoomCursors(Iterable<Map<String, String>> allContentValues) {
        List<RoomCursor> roomCursors = new ArrayList<>();
        for (Map<String, String> map : allContentValues) {
            roomCursors.add(toRoomCursor(map));
        }
        return roomCursors;
    }

    private static RoomCursor toRoomCursor(Map<String, String> map) {
        long roomId = MapReader.getLong(map, "room_id");
        long cursor = MapReader.getLong(map, "cursor");
        // The integer type column is turned into a CursorType through CursorType.from before
        // construction.
        RoomCursor.CursorType type = RoomCursor.CursorType.from(MapReader.getInt(map, "type"));
        return new RoomCursor(roomId, cursor, type);
    }
}
