package com.lanvevo.facade.data.store;

/**
 * UserDataStore.
 */
public class UserDataStore {
    private static final UserDataStore INSTANCE = new UserDataStore();

    public static UserDataStore getInstance() {
        return INSTANCE;
    }

    public void saveRedPackets(long a0, String a1) {
    }
}
