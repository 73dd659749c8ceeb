package com.lanvevo.chat.manager.conversation.store.index;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chats' search index: the text of each indexed message, by chat id and seq.
 */
public class IndexStore {
    /** chat id to seq to the text the message is found by. */
    protected final Map<Long, Map<Long, String>> texts = new ConcurrentHashMap<>();

    /** The seqs of the chat's messages whose text holds the query as it is written. */
    public Collection<? extends Long> findByContent(long chatId, String query) {
        List<Long> seqs = new ArrayList<>();
        Map<Long, String> chatTexts = texts.get(chatId);
        if (chatTexts == null || query == null || query.isEmpty()) {
            return seqs;
        }
        String wanted = query.toLowerCase(Locale.ROOT);
        for (Map.Entry<Long, String> entry : chatTexts.entrySet()) {
            if (entry.getValue().toLowerCase(Locale.ROOT).contains(wanted)) {
                seqs.add(entry.getKey());
            }
        }
        return seqs;
    }

    /** The seqs of the chat's messages whose text holds every word of the query, in any order. */
    public Collection<? extends Long> findByKeyword(long chatId, String query) {
        List<Long> seqs = new ArrayList<>();
        Map<Long, String> chatTexts = texts.get(chatId);
        if (chatTexts == null || query == null || query.trim().isEmpty()) {
            return seqs;
        }
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Map.Entry<Long, String> entry : chatTexts.entrySet()) {
            String text = entry.getValue().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                seqs.add(entry.getKey());
            }
        }
        return seqs;
    }
}
