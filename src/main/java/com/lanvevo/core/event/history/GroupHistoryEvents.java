package com.lanvevo.core.event.history;

import com.app.chat.message.model.content.types.MessageContent;
import yx.parrot.im.event.EventBus2;

/**
 * Posts on the app's event bus that a group chat's history has a new latest message.
 */
public class GroupHistoryEvents {
    private static final GroupHistoryEvents INSTANCE = new GroupHistoryEvents();

    public static GroupHistoryEvents getInstance() {
        return INSTANCE;
    }

    public void post(long chatId, MessageContent content) {
        EventBus2.getInstance().post(new Event(chatId, content));
    }

    /** The group chat and the content of its latest message. */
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
