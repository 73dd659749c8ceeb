package com.chat.app.store;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The revoke records of the session: per operator, the texts of the messages it revoked.
 */
public final class MessageSettings {
    private final Map<Long, Set<String>> revokeRecords = new ConcurrentHashMap<>();

    public void removeRevokeRecord(long operatorId, String revokeText) {
        Set<String> texts = revokeRecords.get(operatorId);
        if (texts != null) {
            texts.remove(revokeText);
        }
    }
}
