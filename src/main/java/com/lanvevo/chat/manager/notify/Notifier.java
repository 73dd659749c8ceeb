package com.lanvevo.chat.manager.notify;

import com.core.data.chat.type.ChatType;
import com.selvevik.client.domain.chat.Payload;

import yx.parrot.im.event.EventBus2;

/**
 * Posts on the app's event bus that a message is being removed from a chat, before the removal
 * request goes to the server.
 */
public class Notifier {
    public void notifyRemoval(ChatType chatType, long chatId, String key, long time, Payload payload, int type) {
        EventBus2.getInstance().post(new Removal(chatType, chatId, key, time, payload, type));
    }

    /** The chat, the message's key, the removal time, who removes it and the message type. */
    public static final class Removal {
        private final ChatType chatType;
        private final long chatId;
        private final String key;
        private final long time;
        private final Payload payload;
        private final int type;

        Removal(ChatType chatType, long chatId, String key, long time, Payload payload, int type) {
            this.chatType = chatType;
            this.chatId = chatId;
            this.key = key;
            this.time = time;
            this.payload = payload;
            this.type = type;
        }

        public ChatType getChatType() {
            return chatType;
        }

        public long getChatId() {
            return chatId;
        }

        public String getKey() {
            return key;
        }

        public long getTime() {
            return time;
        }

        public Payload getPayload() {
            return payload;
        }

        public int getType() {
            return type;
        }
    }
}
