package com.lanvevo.chat.data.store.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.chat.data.model.conversation.message.ChatMessage;
import com.lanvevo.android.cache.ContextUtils;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The group messages a user keeps: written rows read back by seq and page, and a send's outcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class MessageStoreTest {
    private static final long USER = 7;
    private final MessageStore store = MessageStore.getInstance();

    @Test
    public void storedMessagesReadBackByPageAndSeq() {
        long group = 501;
        for (int seq = 1; seq <= 3; seq++) {
            store.saveMessage(USER, group, row("m-" + seq, seq, MessageStatus.SERVER_RECEIVED));
        }

        assertEquals(Long.valueOf(3), store.findLastSeq(USER, group).get());
        assertEquals("m-2", store.findAt(USER, group, 2).get().getUuid());
        List<String> page = new ArrayList<>();
        for (ChatMessage message : store.loadBefore(USER, group, 3, 10)) {
            page.add(message.getUuid());
        }
        assertEquals(List.of("m-1", "m-2"), page);
        assertEquals("m-3", store.loadAfter(USER, group, 2, 10).get(0).getUuid());

        store.clearMessages(USER, group);
        assertFalse(store.findLastSeq(USER, group).isPresent());
    }

    @Test
    public void aSentMessageTakesTheServersSeqAndAFailedOneIsMarked() {
        long group = 502;
        store.saveMessage(USER, group, row("out-1", 100, MessageStatus.SENDING));
        store.saveMessage(USER, group, row("out-2", 101, MessageStatus.SENDING));

        store.markSent(USER, group, "out-1", 1000L, 9);
        store.markFailed(USER, group, "out-2", 1001L, 101);

        assertEquals(MessageStatus.SERVER_RECEIVED, store.findAt(USER, group, 9).get().getStatus());
        assertEquals(MessageStatus.FAILED, store.findByLocalId(USER, group, "out-2").get().getStatus());
        assertTrue(store.containsSeq(USER, group, 9));
    }

    private static ChatMessage row(String uuid, long seq, MessageStatus status) {
        return new ChatMessage(uuid, "{\"\":\"hi\"}", 0, seq, 1000L + seq, MessageDirection.OUT.getValue(), status,
                "", "", USER, "", "", 0, false, -1L, "", "", false, "", "", "");
    }
}
