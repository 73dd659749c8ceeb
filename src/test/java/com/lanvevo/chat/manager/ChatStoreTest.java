package com.lanvevo.chat.manager;

import static org.junit.Assert.assertEquals;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.core.manager.CacheManager;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInSession;

/** Marking a private chat read: its received messages turn read and it shows none unread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class ChatStoreTest {

    @Test
    public void markingAChatReadReadsItsReceivedMessages() {
        StandInSession.signIn(new StandInSession.Account(7, "token"));
        ChatStore store = ChatStore.getInstance();
        store.saveEntity(7, new ChatMessage2("in-1", "{}", 0, 1, 1000L, MessageStatus.SERVER_RECEIVED,
                MessageDirection.IN.getValue(), "", "", 900, 0, false, -1L, "", "", null, "", null));
        CacheManager.getInstance().getOrCreate(900).setUnreadCount(1);

        store.markRead(900);

        assertEquals(MessageStatus.READ.getValue(), store.findEntity(7, "in-1").get().getStatus());
        assertEquals(0, CacheManager.getInstance().getOrCreate(900).getUnreadCount());
    }
}
