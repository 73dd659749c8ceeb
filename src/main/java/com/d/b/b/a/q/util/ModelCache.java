/*
 * A static, synchronized cache of CertificationRequest items for the current user, whose id is
 * read from ComponentAccessor on every storage call. cacheItem collects valid items in memory
 * keyed by their snapshot and merges duplicates. flush converts them to JSON, passes them to
 * ModelStorage and clears the cache. loadItems reads stored JSON back by id and skips empty or
 * unparsable entries, and saveIds stores a list of ids.
 */
package com.d.b.b.a.q.util;

import com.d.b.b.a.e.a.a.ModelStorage;
import com.d.b.b.a.e.d.CertificationRequestMapper;
import com.zenlavio.CertificationRequest;
import com.app.client.core.api.access.ComponentAccessor;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModelCache {

    public static synchronized void saveIds(List<Long> ids) {
        // A null list is ignored rather than stored.
        if (ids != null)
            getStorage().saveIds(getUserId(),  ids);
    }

    public static synchronized Map<Long, CertificationRequest> loadItems() {
        Map<Long, String> ids = getStorage().loadItems(getUserId());
        Map<Long, CertificationRequest> idToItems = new HashMap<Long, CertificationRequest>();
        for(Map.Entry<Long, String> e : ids.entrySet()) {
            String itemJson = e.getValue();
            if(!Strings.isNullOrEmpty(itemJson)) {
                try {
                    // A bad entry is logged and skipped, so the remaining entries still load.
                    idToItems.put(e.getKey(), CertificationRequestMapper.fromJson(itemJson));
                } catch (Exception ex) {
                    LogUtil.log(ex);
                }
            }
        }

        return idToItems;
    }

    // Items with the same snapshot key are merged into the cached one.
    public static synchronized void cacheItem(CertificationRequest item) {
        if (item != null && item.isValid()) {
            CertificationRequest.CertificationRequestSnapshot snapshot = item.createSnapshot();
            // The lookup depends on the snapshot's equals and hashCode.
            CertificationRequest currItem = cache.get(snapshot);
            if(currItem != null) {
                currItem.merge(item);
            } else {
                cache.put(snapshot, item);
            }
        }
    }

    public static synchronized void flush() {
        List<String> items = new ArrayList<String>();
        for (CertificationRequest item : cache.values()) {
            try {
                items.add(CertificationRequestMapper.toJson(item).toString());
            } catch (Exception e) {
                LogUtil.log(e);
            }
        }

        // The cache is cleared only after a save, so if no item converted, all items stay cached;
        // items that failed conversion are dropped along with the rest when any other item
        // succeeds.
        if (!items.isEmpty()) {
            getStorage().saveItems(getUserId(), items);
            cache.clear();
        }
    }

    private static ModelStorage getStorage() {
        return ModelStorage.getInstance();
    }

    private static long getUserId() {
        return ComponentAccessor.getResultTable().getUserId();
    }

    private static final Map<CertificationRequest.CertificationRequestSnapshot, CertificationRequest> cache = new HashMap<CertificationRequest.CertificationRequestSnapshot, CertificationRequest>();

}
