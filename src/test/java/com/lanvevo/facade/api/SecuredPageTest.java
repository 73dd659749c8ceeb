package com.lanvevo.facade.api;

import static org.junit.Assert.assertEquals;

import com.app.chat.message.model.content.types.TextContent;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.session.MessageSyncResult;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInSession;
import yx.parrot.im.event.EventBus2;

/** The secured chat screen's first page: the room's kept messages, oldest first, as secured chats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class SecuredPageTest {

    @Test
    public void aSecuredRoomsPageHandsItsMessagesToTheScreen() {
        StandInSession.signIn(new StandInSession.Account(7, "token"));
        for (int i = 1; i <= 2; i++) {
            SecuredPrivateChat chat = new SecuredPrivateChat(55);
            chat.setClientId("s-" + i);
            chat.setTimestamp(1000L * i);
            chat.setDirection(MessageDirection.IN);
            chat.setContent(new TextContent("text " + i, null));
            SecuredChatStore.getInstance().post(chat);
        }
        List<String> page = new ArrayList<>();
        RxEventHandler screen = new RxEventHandler() {
            @Override
            public void onMessagesSynced(MessageSyncResult event) {
                for (SecuredPrivateChat chat : event.getMessages()) {
                    page.add(((TextContent) chat.getContent()).getText());
                }
            }
        };
        EventBus2.getInstance().addListener(screen);

        DestructModeManager.getInstance().loadMessages(55, "", 60);

        EventBus2.getInstance().removeListener(screen);
        assertEquals(List.of("text 1", "text 2"), page);
    }
}
