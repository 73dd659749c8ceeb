/*
 * Turns each row into a FlagRecord holding send_times, room_id, cursor, uuid and
 * message_sender_id, returned in a new list in iteration order.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.app.client.data.model.record.FlagRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SenderMapper {
    public static List<FlagRecord> toSenders(Iterable<Map<String, String>> rows) {
        List<FlagRecord> senders = new ArrayList<>();
        for (Map<String, String> map : rows) {
            senders.add(toSender(map));
        }
        return senders;
    }

    private static FlagRecord toSender(Map<String, String> map) {
        int sendTimes = MapReader.getInt(map, "send_times");
        long roomId = MapReader.getLong(map, "room_id");
        long cursor = MapReader.getLong(map, "cursor");
        String uuid = MapReader.getString(map, "uuid");
        long messageSenderId = MapReader.getLong(map, "message_sender_id");
        // The arguments follow the read order exactly, and message_sender_id is the only column
        // here not shared with the send-times mapping.
        return new FlagRecord(sendTimes, roomId, cursor, uuid, messageSenderId);
    }
}
