package com.lanvevo.app.net.api.client.handler;

import com.lanvevo.app.net.api.client.model.response.risk.RiskControlSink;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the risk-control list ("rcsl", uid to its "mscs" value) that each chat's rm/rs reply
 * gives, with the reply's checksum. A diff reply is merged into the list held for the chat and its
 * removed uids dropped; a full reply replaces the list. A failed reply changes nothing.
 */
public final class RiskControlHandler {
    private static final Map<String, Map<Long, Long>> LISTS = new HashMap<>();
    private static final Map<String, String> CHECKSUMS = new HashMap<>();

    public void handle(RiskControlSink sink) {
        if (!sink.isSuccess()) {
            return;
        }
        String rid = sink.getQuery().getRid();
        synchronized (LISTS) {
            Map<Long, Long> list = sink.isDiff() && LISTS.containsKey(rid)
                    ? LISTS.get(rid) : new HashMap<Long, Long>();
            list.putAll(sink.getRiskEntries());
            list.keySet().removeAll(sink.getDeletedUids());
            LISTS.put(rid, list);
            CHECKSUMS.put(rid, sink.getChecksum());
        }
    }
}
