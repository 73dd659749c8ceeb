/*
 * Builds a list of Stranger values from rows, reading id, timestamp, create_time and the
 * is_stranger flag. There is one element per row, in iteration order.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.app.chat.data.model.conversation.contact.Stranger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StrangerMapper {
    public static List<Stranger> toStrangers(Iterable<Map<String, String>> rows) {
        List<Stranger> strangers = new ArrayList<>();
        for (Map<String, String> map : rows) {
            strangers.add(toStranger(map));
        }
        return strangers;
    }

    private static Stranger toStranger(Map<String, String> map) {
        long id = MapReader.getLong(map, "id");
        long timestamp = MapReader.getLong(map, "timestamp");
        long createTime = MapReader.getLong(map, "create_time");
        // is_stranger is decoded with MapReader.getBoolean, the same call used for do_not_count in
        // the message mappings.
        boolean isStranger = MapReader.getBoolean(map, "is_stranger");
        return new Stranger(id, timestamp, createTime, isStranger);
    }
}
