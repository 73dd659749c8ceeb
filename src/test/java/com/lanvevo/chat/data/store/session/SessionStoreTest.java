package com.lanvevo.chat.data.store.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvevo.chat.model.message.GroupMessage;

import org.junit.Test;

/** The conversation list asks SessionStore which chats hold unread messages and which message is each chat's last. */
public class SessionStoreTest {
    private final SessionStore store = SessionStore.getInstance();

    @Test
    public void aChatIsUnreadUntilReadUpToItsLastMessageAndReadsNeverMoveBack() {
        store.addMessage(1L, message(901L, 5, "k5"));
        store.addMessage(1L, message(901L, 3, "k3"));
        assertTrue(store.getUnreadChatIds().contains(901L));
        assertEquals("k5", store.lastMdId(901L).get());

        store.setReadSeq(901L, 5L);
        store.setReadSeq(901L, 2L);
        assertFalse(store.getUnreadChatIds().contains(901L));

        store.addMessage(1L, message(901L, 7, "k7"));
        assertTrue(store.getUnreadChatIds().contains(901L));
    }

    @Test
    public void removingTheLastMessageDropsItFromTheList() {
        store.addMessage(1L, message(902L, 4, "k4"));
        store.removeKey(902L, "k4");
        assertFalse(store.lastMdId(902L).isPresent());
        assertEquals(0L, store.getListSeq(902L));
    }

    private static GroupMessage message(long chatId, long seq, String key) {
        GroupMessage message = new GroupMessage();
        message.setChatId(chatId);
        message.setSeq(seq);
        message.setId(key);
        return message;
    }
}
