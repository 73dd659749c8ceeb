package com.lanvevo.core.event.history;

import com.app.chat.message.model.content.types.MessageContent;
import yx.parrot.im.event.EventBus2;

/**
 * Posts on the app's event bus that a private chat's history has a new latest message.
 */
public class PrivateHistoryEvents {
    private static final PrivateHistoryEvents INSTANCE = new PrivateHistoryEvents();

    public static PrivateHistoryEvents getInstance() {
        return INSTANCE;
    }

    public void post(long chatId, MessageContent content) {
        EventBus2.getInstance().post(new Event(chatId, content));
    }

    /** The private chat and the content of its latest message. */
    public static final class Event {
        private final long chatId;
        private final MessageContent content;

        Event(long chatId, MessageContent content) {
            this.chatId = chatId;
            this.content = content;
        }

        public long getChatId() {
            return chatId;
        }

        public MessageContent getContent() {
            return content;
        }
    }
}
