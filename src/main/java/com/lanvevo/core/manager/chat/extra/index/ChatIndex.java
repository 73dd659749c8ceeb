package com.lanvevo.core.manager.chat.extra.index;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The private chats' search index: the text of each indexed message, by chat and message id.
 */
public class ChatIndex {
    /** chat id to message id to the text the message is found by. */
    protected final Map<Long, Map<Long, String>> texts = new ConcurrentHashMap<>();

    /** The ids of the chat's messages whose text holds every word of the query, in any order. */
    public Collection<? extends Long> idsAfter(long ownerId, String query) {
        List<Long> ids = new ArrayList<>();
        Map<Long, String> chatTexts = texts.get(ownerId);
        if (chatTexts == null || query == null || query.trim().isEmpty()) {
            return ids;
        }
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Map.Entry<Long, String> entry : chatTexts.entrySet()) {
            String text = entry.getValue().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    /** The ids of the chat's messages whose text holds the query as it is written. */
    public Collection<? extends Long> idsBefore(long ownerId, String query) {
        List<Long> ids = new ArrayList<>();
        Map<Long, String> chatTexts = texts.get(ownerId);
        if (chatTexts == null || query == null || query.isEmpty()) {
            return ids;
        }
        String wanted = query.toLowerCase(Locale.ROOT);
        for (Map.Entry<Long, String> entry : chatTexts.entrySet()) {
            if (entry.getValue().toLowerCase(Locale.ROOT).contains(wanted)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }
}
