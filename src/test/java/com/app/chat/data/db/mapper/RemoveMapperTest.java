package com.app.chat.data.db.mapper;

import static org.junit.Assert.assertEquals;

import com.app.client.data.model.record.DeltaRecord;
import com.selvevik.client.domain.chat.Payload;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Pending removals are read back from their table rows, with the reason they were made. */
public class RemoveMapperTest {

    private static Map<String, String> row(String uuid, String roomId, String cursor, String sendTimes, String type) {
        Map<String, String> row = new HashMap<>();
        row.put("uuid", uuid);
        row.put("room_id", roomId);
        row.put("cursor", cursor);
        row.put("send_times", sendTimes);
        row.put("remove_type", type);
        return row;
    }

    @Test
    public void rowsBecomeRemovalsInOrderWithTheirReason() {
        List<DeltaRecord> removals = RemoveMapper.toRemovals(Arrays.asList(
                row("u-1", "42", "7", "2", String.valueOf(Payload.REVOKE.getValue())),
                row("u-2", "43", "8", "0", String.valueOf(Payload.REMOVE_BY_SUPERVISOR.getValue()))));

        assertEquals(2, removals.size());
        DeltaRecord first = removals.get(0);
        assertEquals("u-1", first.getUuid());
        assertEquals(42L, first.getRoomId());
        assertEquals(7L, first.getCursor());
        assertEquals(2, first.getSendTimes());
        assertEquals(Payload.REVOKE, first.getRemoveType());
        assertEquals(Payload.REMOVE_BY_SUPERVISOR, removals.get(1).getRemoveType());
    }

    @Test
    public void anUnknownOrUnreadableReasonReadsAsUnknown() {
        List<DeltaRecord> removals = RemoveMapper.toRemovals(Arrays.asList(
                row("u-3", "1", "1", "1", "99"),
                row("u-4", "x", "", "1", "-1")));

        assertEquals(Payload.UNKNOWN, removals.get(0).getRemoveType());
        assertEquals(Payload.UNKNOWN, removals.get(1).getRemoveType());
        assertEquals(0L, removals.get(1).getRoomId());
    }
}
