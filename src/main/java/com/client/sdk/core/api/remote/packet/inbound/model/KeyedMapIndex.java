/*
 * Builds its whole grouping once in the constructor from a map of id to request. The snapshot type
 * is used as a HashMap key, so its equals and hashCode decide which requests fall together.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.client.sdk.core.api.domain.CertificationRequestInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Groups requests by their snapshot; requests sharing a snapshot are merged into the first one.
 */
public final class KeyedMapIndex {
    private final Map<CertificationRequestInfo.CertificationRequestSnapshot, CertificationRequestInfo> byKey =
            new HashMap<CertificationRequestInfo.CertificationRequestSnapshot, CertificationRequestInfo>();
    private final Map<Long, CertificationRequestInfo> searchResult;
    private final Set<Long> ids;

    public KeyedMapIndex(Map<Long, CertificationRequestInfo> searchResult) {
        this.searchResult = searchResult;
        this.ids = searchResult.keySet();
        // The first request seen for a snapshot stays in byKey and absorbs each later one through
        // merge, so which one survives follows the passed map's iteration order; for snapshots A,
        // B, A the result has two entries, A's holding the third request merged in.
        for (CertificationRequestInfo request : searchResult.values()) {
            CertificationRequestInfo.CertificationRequestSnapshot snapshot = request.getSnapshot();
            CertificationRequestInfo existing = byKey.get(snapshot);
            if (existing != null) {
                existing.merge(request);
            } else {
                byKey.put(snapshot, request);
            }
        }
    }

    public Set<Long> getIds() {
        return ids;
    }

    /**
     * Returns the internal map itself, so changes made by a caller alter this index.
     */
    public Map<CertificationRequestInfo.CertificationRequestSnapshot, CertificationRequestInfo> getByKey() {
        return byKey;
    }
}
