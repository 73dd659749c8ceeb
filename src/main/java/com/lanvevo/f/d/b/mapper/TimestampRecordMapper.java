/*
 * Converts rows into TimestampRecord objects, reading five long columns by name and passing them
 * to the constructor in that order. toTimestampRecords keeps the input order.
 */
package com.lanvevo.f.d.b.mapper;

import com.core.base.common.lib.storage.sql.mapping.MapHelper;
import com.lanvevo.app.data.entity.record.TimestampRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TimestampRecordMapper {

    public static List<TimestampRecord> toTimestampRecords(Iterable<Map<String, String>> entries) {
        List<TimestampRecord> records = new ArrayList<>();
        for (Map<String, String> rc : entries) {
            // There is no per-row catch, so an exception from one row stops the conversion of the
            // whole list.
            records.add(toTimestampRecord(rc));
        }
        return records;
    }

    private static TimestampRecord toTimestampRecord(Map<String, String> rc) {
        long id = MapHelper.getLong(rc, "id");
        long timestamp = MapHelper.getLong(rc, "timestamp");
        long at = MapHelper.getLong(rc, "at");
        long lrfmmc = MapHelper.getLong(rc, "lrfmmc");
        long lgoaamc = MapHelper.getLong(rc, "lgoaamc");
        return new TimestampRecord(id, timestamp, at, lrfmmc, lgoaamc);
    }
}
