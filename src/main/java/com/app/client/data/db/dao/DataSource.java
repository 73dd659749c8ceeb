package com.app.client.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.chat.data.db.mapper.RoomMapper;
import com.app.client.chat.data.model.record.TimestampedKey;
import com.core.base.common.lib.storage.sql.table.dao.SqlQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The timestamped chats EventCache is filled from: one row per chat (its type and room id) with
 * the time until which the entry holds.
 */
public final class DataSource {
    private final SqlQueue queue;
    private final String databaseName;
    private final String tableName;

    public DataSource(SqlQueue queue, String databaseName, String tableName) {
        this.queue = queue;
        this.databaseName = databaseName;
        this.tableName = tableName;
    }

    /** The entries that still hold at the given time. */
    public List<TimestampedKey> load(long now) {
        SQLiteDatabase database = queue.getDatabase(databaseName);
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName
                + "` (`room_type` INTEGER NOT NULL, `room_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY (`room_type`, `room_id`))");
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT `room_type`, `room_id`, `timestamp` FROM `" + tableName + "` WHERE `timestamp`>?",
                new String[] {String.valueOf(now)});
        try {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return RoomMapper.toRoomRecords(rows);
    }
}
