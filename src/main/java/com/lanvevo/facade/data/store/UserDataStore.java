package com.lanvevo.facade.data.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data kept for each signed-in user: the JSON of the red packets the server last sent.
 */
public class UserDataStore {
    private static final UserDataStore INSTANCE = new UserDataStore();

    private final Map<Long, String> redPackets = new ConcurrentHashMap<>();

    public static UserDataStore getInstance() {
        return INSTANCE;
    }

    public void saveRedPackets(long userId, String json) {
        redPackets.put(userId, json);
    }
}
