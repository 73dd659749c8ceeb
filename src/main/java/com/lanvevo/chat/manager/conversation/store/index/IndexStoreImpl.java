package com.lanvevo.chat.manager.conversation.store.index;

import com.core.common.api.store.index.ConversationIndex;
import com.core.framework.runtime.core.entity.search.index.IndexEntry;
import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The group chats' search index: the texts of their messages and the contact cards shared in them.
 */
public class IndexStoreImpl extends ConversationIndex {
    private static final IndexStoreImpl INSTANCE = new IndexStoreImpl();

    /** chat id to the contact cards shared in the chat. */
    private final Map<Long, List<MemberInfo>> cards = new ConcurrentHashMap<>();

    public void addCards(Map<Long, List<MemberInfo>> chatCards) {
        for (Map.Entry<Long, List<MemberInfo>> entry : chatCards.entrySet()) {
            List<MemberInfo> list = cards.computeIfAbsent(entry.getKey(), k -> new CopyOnWriteArrayList<>());
            list.addAll(entry.getValue());
        }
    }

    public void addEntries(Multimap<Long, IndexEntry> entries) {
        for (Map.Entry<Long, IndexEntry> entry : entries.entries()) {
            Map<Long, String> chatTexts = texts.computeIfAbsent(entry.getKey(), k -> new ConcurrentHashMap<>());
            String text = entry.getValue().getText();
            chatTexts.put(entry.getValue().getSeq(), text == null ? "" : text);
        }
    }

    /** How many of the chat's messages the query finds. */
    public long count(long chatId, String query) {
        Set<Long> found = new TreeSet<>();
        found.addAll(findByContent(chatId, query));
        found.addAll(findByKeyword(chatId, query));
        return found.size();
    }

    public static IndexStoreImpl getInstance() {
        return INSTANCE;
    }

    public void removeSeq(long chatId, long seq) {
        Map<Long, String> chatTexts = texts.get(chatId);
        if (chatTexts != null) {
            chatTexts.remove(seq);
        }
    }

    /** The message at seq changed or went: its old text leaves the index until it is indexed again. */
    public void updateSeq(long chatId, long seq) {
        removeSeq(chatId, seq);
    }

    public void updateSeqs(long chatId, Set<Long> seqs) {
        for (long seq : seqs) {
            updateSeq(chatId, seq);
        }
    }
}
