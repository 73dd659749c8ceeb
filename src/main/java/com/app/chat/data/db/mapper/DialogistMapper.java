/*
 * Turns a sequence of rows, each a map of column names to string values, into a list of
 * Conversation records. There is one record per row, in iteration order, and dialogist_uid fills
 * the fourth constructor slot.
 */
package com.app.chat.data.db.mapper;

import com.app.base.core.util.storage.db.reader.MapReader;
import com.app.client.data.model.record.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DialogistMapper {
    public static List<Conversation> toDialogists(Iterable<Map<String, String>> rows) {
        // Each call returns a new ArrayList, and an empty iterable yields an empty list.
        List<Conversation> dialogists = new ArrayList<>();
        for (Map<String, String> map : rows) {
            dialogists.add(toDialogist(map));
        }
        return dialogists;
    }

    private static Conversation toDialogist(Map<String, String> map) {
        int sendTimes = MapReader.getInt(map, "send_times");
        String uuid = MapReader.getString(map, "uuid");
        long cursor = MapReader.getLong(map, "cursor");
        long dialogistUid = MapReader.getLong(map, "dialogist_uid");
        return new Conversation(sendTimes, uuid, cursor, dialogistUid);
    }
}
