package com.lanvevo.chat.manager;

import static org.junit.Assert.assertEquals;

import com.app.chat.data.model.conversation.message.ChatMessage;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageItem;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.text.body.TextBody;
import com.app.core.base.common.model.media.Dimension;
import com.core.data.chat.type.ChatType;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.facade.api.BlacklistManager;
import com.lanvevo.facade.api.GroupChatService;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInSession;

/**
 * A chat's stored history as the search and the photo viewer read it: the newest text that holds
 * the word is found, in private and group chats, and the photo viewer gets the chat's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class ChatHistoryTest {
    private static final String[] TEXTS = {"lunch at noon", "noon works", "see you"};

    @Before
    public void signIn() {
        StandInSession.signIn(new StandInSession.Account(7, "token"));
    }

    @Test
    public void aChatsNewestTextWithTheWordIsFound() {
        for (int i = 0; i < TEXTS.length; i++) {
            TextContent text = new TextContent(TEXTS[i], null);
            savePrivate(900, "p-" + i, i + 1, text);
            MessageStore.getInstance().saveMessage(7, 600, new ChatMessage("g-" + i,
                    MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, text).toString(), text.getType().getValue(),
                    i + 1, 1000L + i, MessageDirection.IN.getValue(), MessageStatus.SERVER_RECEIVED,
                    "", "", 8, "", "", 0, false, -1L, "", "", false, "", "", ""));
        }

        long privateId = BlacklistManager.getInstance().findMessageId(900, "noon");
        assertEquals("p-1", ChatManager.getInstance().findMessage(900, privateId).get().getUuid());
        long groupSeq = GroupChatService.getInstance().findMessageId(600, "noon");
        assertEquals("g-1", ConversationManager.getInstance().findMessageByTime(600, groupSeq).get().getUuid());
        assertEquals(0, BlacklistManager.getInstance().findMessageId(900, "dinner"));
    }

    @Test
    public void thePhotoViewerGetsTheChatsPictures() {
        savePrivate(901, "i-1", 11, new ImageContent(false, "http://h/1.png", "", false, 10L, "", new TextBody(""),
                new Dimension(4, 3), "f-1"));
        savePrivate(901, "t-1", 12, new TextContent("a caption", null));
        savePrivate(901, "i-2", 13, new ImageContent(false, "http://h/2.png", "", false, 10L, "", new TextBody(""),
                new Dimension(4, 3), "f-2"));

        List<String> photos = new ArrayList<>();
        for (MessageItem item : BlacklistManager.getInstance().loadMessages(901)) {
            photos.add(((ImageContent) item.getContent()).getImageUrl());
        }
        assertEquals(List.of("http://h/1.png", "http://h/2.png"), photos);
    }

    private static void savePrivate(long chat, String uuid, long cursor, MessageContent content) {
        ChatStore.getInstance().saveEntity(7, new ChatMessage2(uuid,
                MessageContentCodec.toContentJson(ChatType.PRIVATE_CHAT, content).toString(), content.getType().getValue(),
                cursor, 1000L + cursor, MessageStatus.SERVER_RECEIVED, MessageDirection.IN.getValue(), "", "",
                chat, 0, false, -1L, "", "", null, "", null));
    }
}
