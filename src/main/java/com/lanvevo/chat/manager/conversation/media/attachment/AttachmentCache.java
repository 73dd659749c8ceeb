package com.lanvevo.chat.manager.conversation.media.attachment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local paths of the files each chat's attachment list has loaded, by chat id; a chat's entries go with the chat.
 */
public class AttachmentCache {
    private static final AttachmentCache INSTANCE = new AttachmentCache();

    private final Map<Long, List<String>> paths = new ConcurrentHashMap<>();

    public static AttachmentCache getInstance() {
        return INSTANCE;
    }

    /** Forgets the chat's entries and hands back those it held, or null when it held none. */
    public List<String> clear(long chatId) {
        return paths.remove(chatId);
    }
}
