package com.lanvevo.core.manager.chat.extra.index;

import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.google.common.collect.Multimap;
import com.kit.client.base.api.search.index.entry.SearchEntry;
import com.kit.core.manager.source.index.IndexSource;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The private chats' search index: the texts of their messages and the strangers' cards shared in
 * them.
 */
public class ChatIndexStore extends IndexSource {
    private static final ChatIndexStore INSTANCE = new ChatIndexStore();

    /** chat id to the cards of the strangers seen in the chat. */
    private final Map<Long, List<MemberInfo>> members = new ConcurrentHashMap<>();

    public static ChatIndexStore getInstance() {
        return INSTANCE;
    }

    /** The id of the newest message of the chat whose text holds the query, or 0. */
    public long idFor(long ownerId, String query) {
        long newest = 0L;
        for (Long id : idsBefore(ownerId, query)) {
            newest = Math.max(newest, id);
        }
        return newest;
    }

    /** The messages of the chat up to messageId leave the index. */
    public void remove(long ownerId, long messageId) {
        Map<Long, String> chatTexts = texts.get(ownerId);
        if (chatTexts == null) {
            return;
        }
        for (Iterator<Long> ids = chatTexts.keySet().iterator(); ids.hasNext(); ) {
            if (ids.next() <= messageId) {
                ids.remove();
            }
        }
    }

    public void saveEntries(Multimap<Long, SearchEntry> entries) {
        for (Map.Entry<Long, SearchEntry> entry : entries.entries()) {
            Map<Long, String> chatTexts;
            synchronized (texts) {
                chatTexts = texts.get(entry.getKey());
                if (chatTexts == null) {
                    chatTexts = new ConcurrentHashMap<>();
                    texts.put(entry.getKey(), chatTexts);
                }
            }
            String text = entry.getValue().getText();
            chatTexts.put(entry.getValue().getMessageId(), text == null ? "" : text);
        }
    }

    public void saveMembers(Map<Long, List<MemberInfo>> chatMembers) {
        for (Map.Entry<Long, List<MemberInfo>> entry : chatMembers.entrySet()) {
            List<MemberInfo> list = members.computeIfAbsent(entry.getKey(), k -> new CopyOnWriteArrayList<>());
            list.addAll(entry.getValue());
        }
    }

    /** The message changed or went: its old text leaves the index until it is saved again. */
    public void update(long ownerId, long messageId) {
        Map<Long, String> chatTexts = texts.get(ownerId);
        if (chatTexts != null) {
            chatTexts.remove(messageId);
        }
    }
}
