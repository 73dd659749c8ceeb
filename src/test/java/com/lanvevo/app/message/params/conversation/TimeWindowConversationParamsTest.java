package com.lanvevo.app.message.params.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.lanvevo.app.message.remote.api.model.request.sync.ConversationDetail;
import com.messaging.base.model.message.data.entity.conversation.RoomChatState;

import org.junit.Test;

/** The delta sync asks only for the group rooms with a counter newer than its window point. */
public class TimeWindowConversationParamsTest {

    private static ConversationDetail detail(ImmutableList<RoomChatState> rooms) {
        return new ConversationDetail(0L, 0L, 0L, Optional.<Long>absent(), ImmutableList.of(),
                ImmutableSet.<Long>of(), ImmutableList.of(), null, null, null, null, null, null, null, null,
                0L, 0L, 7L, 0L, 0L, ImmutableList.of(), ImmutableList.of(), 0L, ImmutableList.of(), rooms,
                ImmutableList.of(), 0L, ImmutableList.of(), 0L, "device");
    }

    @Test
    public void onlyRoomsWithNewerCountersAreListedWithTheirNewerCounters() throws Exception {
        // ts 100000 puts the window point at 95000.
        JsonObject params = new TimeWindowConversationParams().buildTimeWindowParams(detail(ImmutableList.of(
                new RoomChatState(1L, 95000L, 90000L, 0L, 0L),
                new RoomChatState(2L, 96000L, 94000L, 0L, 97000L))), 100000L);

        JsonArray rooms = params.getObject("data").getObject("rmsg").getArray("cvs");
        assertEquals(1, rooms.size());
        JsonObject room = rooms.getObject(0);
        assertEquals(2L, ParamsReader.getLong(room, "rid"));
        assertEquals(96000L, ParamsReader.getLong(room, "cs"));
        assertEquals(97000L, ParamsReader.getLong(room, "urccs"));
        assertFalse(room.has("orcs"));
        assertFalse(room.has("ccs"));
    }
}
