package com.lanvevo.chat.manager.conversation.store.index;

import com.core.common.api.store.index.ConversationIndex;
import com.core.framework.runtime.core.entity.search.index.IndexEntry;
import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.google.common.collect.Multimap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IndexStoreImpl.
 */
public class IndexStoreImpl extends ConversationIndex {
    private static final IndexStoreImpl INSTANCE = new IndexStoreImpl();

    public void addCards(Map<Long,List<MemberInfo>> a0) {
    }

    public void addEntries(Multimap<Long,IndexEntry> a0) {
    }

    public long count(long a0, String a1) {
        return 0;
    }

    public static IndexStoreImpl getInstance() {
        return INSTANCE;
    }

    public void removeSeq(long a0, long a1) {
    }

    public void updateSeq(long a0, long a1) {
    }

    public void updateSeqs(long a0, Set<Long> a1) {
    }
}
