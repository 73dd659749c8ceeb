package com.lanvevo.chat.manager.conversation.media.attachment;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * AttachmentCache.
 */
public class AttachmentCache {
    public Object clear(long a0) {
        return null;
    }

    public static MessageStore getInstance() {
        return null;
    }
}
