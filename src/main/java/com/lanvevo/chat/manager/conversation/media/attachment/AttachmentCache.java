package com.lanvevo.chat.manager.conversation.media.attachment;

/**
 * AttachmentCache.
 */
public class AttachmentCache {
    private static final AttachmentCache INSTANCE = new AttachmentCache();

    public Object clear(long a0) {
        return null;
    }

    public static AttachmentCache getInstance() {
        return INSTANCE;
    }
}
