package com.lanvevo.facade.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers the ids of the signals already received, so a repeated delivery can be told from a
 * new one. The oldest ids are forgotten past a limit.
 */
public final class MessageReceiptManager {
    private static final int MAX_IDS = 500;
    private static final MessageReceiptManager INSTANCE = new MessageReceiptManager();

    private final Map<String, Boolean> received = Collections.synchronizedMap(
            new LinkedHashMap<String, Boolean>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
                    return size() > MAX_IDS;
                }
            });

    private MessageReceiptManager() {
    }

    public static MessageReceiptManager getInstance() {
        return INSTANCE;
    }

    /** True when the id had not been received before. */
    public boolean markReceived(String id) {
        return received.put(id, Boolean.TRUE) == null;
    }
}
