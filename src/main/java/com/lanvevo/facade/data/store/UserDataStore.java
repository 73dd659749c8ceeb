package com.lanvevo.facade.data.store;

/**
 * UserDataStore.
 */
public class UserDataStore {
    public static Object getInstance() {
        return null;
    }

    public void saveRedPackets(long a0, String a1) {
    }
}
