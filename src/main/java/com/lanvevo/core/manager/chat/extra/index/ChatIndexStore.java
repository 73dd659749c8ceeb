package com.lanvevo.core.manager.chat.extra.index;

import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.google.common.collect.Multimap;
import com.kit.client.base.api.search.index.entry.SearchEntry;
import com.kit.core.manager.source.index.IndexSource;
import java.util.List;
import java.util.Map;

/**
 * ChatIndexStore.
 */
public class ChatIndexStore extends IndexSource {
    private static final ChatIndexStore INSTANCE = new ChatIndexStore();

    public static ChatIndexStore getInstance() {
        return INSTANCE;
    }

    public long idFor(long a0, String a1) {
        return 0;
    }

    public Object remove(long a0, long a1) {
        return null;
    }

    public void saveEntries(Multimap<Long,SearchEntry> a0) {
    }

    public void saveMembers(Map<Long,List<MemberInfo>> a0) {
    }

    public Object update(long a0, long a1) {
        return null;
    }
}
