package com.core.lib.base.api.rpc.store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The recently chosen contacts kept in memory (e.g. for sharing), emptied when the account or
 * server changes.
 */
public class RecentListCache {

    private static volatile List<Long> recentList = Collections.emptyList();

    public static List<Long> getRecentList() {
        return recentList;
    }

    public static void setRecentList(List<Long> list) {
        recentList = list == null ? Collections.<Long>emptyList() : new ArrayList<>(list);
    }
}
