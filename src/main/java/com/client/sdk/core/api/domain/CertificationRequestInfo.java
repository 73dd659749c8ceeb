package com.client.sdk.core.api.domain;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A certification asked for by users: the certification itself (its level and name, the
 * snapshot requests are grouped by) and the users who asked. Requests with the same snapshot
 * are merged into one.
 */
public class CertificationRequestInfo {

    /** What is asked for; two requests with equal snapshots ask for the same certification. */
    public static final class CertificationRequestSnapshot {
        private final int level;
        private final String name;

        public CertificationRequestSnapshot(int level, String name) {
            this.level = level;
            this.name = name == null ? "" : name;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CertificationRequestSnapshot)) {
                return false;
            }
            CertificationRequestSnapshot other = (CertificationRequestSnapshot) o;
            return level == other.level && name.equals(other.name);
        }

        @Override
        public int hashCode() {
            return level * 31 + name.hashCode();
        }
    }

    private final CertificationRequestSnapshot snapshot;
    private final Set<Long> userIds = new LinkedHashSet<>();

    public CertificationRequestInfo(long userId, int level, String name) {
        this.snapshot = new CertificationRequestSnapshot(level, name);
        this.userIds.add(userId);
    }

    public CertificationRequestSnapshot getSnapshot() {
        return snapshot;
    }

    /** Takes in the users of another request for the same certification. */
    public void merge(CertificationRequestInfo other) {
        userIds.addAll(other.userIds);
    }
}
