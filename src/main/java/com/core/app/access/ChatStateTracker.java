package com.core.app.access;

import com.core.data.chat.type.ChatType;

import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.event.EventBus2;

/**
 * Keeps when each chat was last read, and posts on the app's event bus when a chat changed.
 */
public class ChatStateTracker {
    private static final ChatStateTracker INSTANCE = new ChatStateTracker();

    private final Map<String, Long> readTimes = new HashMap<String, Long>();

    public static ChatStateTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void markRead(ChatType chatType, long targetId, long time) {
        readTimes.put(chatType + ":" + targetId, time);
    }

    public void notifyChanged(ChatType chatType, long targetId) {
        EventBus2.getInstance().post(new Changed(chatType, targetId));
    }

    /** A chat, by type and target, changed. */
    public static final class Changed {
        private final ChatType chatType;
        private final long targetId;

        Changed(ChatType chatType, long targetId) {
            this.chatType = chatType;
            this.targetId = targetId;
        }

        public ChatType getChatType() {
            return chatType;
        }

        public long getTargetId() {
            return targetId;
        }
    }
}
