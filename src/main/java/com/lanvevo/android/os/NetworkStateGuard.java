package com.lanvevo.android.os;

/**
 * While locked, the message service ignores connectivity broadcasts and keeps the network type it
 * recorded last.
 */
public class NetworkStateGuard {

    private static final NetworkStateGuard INSTANCE = new NetworkStateGuard();

    private volatile boolean locked;

    public static NetworkStateGuard getInstance() {
        return INSTANCE;
    }

    public boolean isLocked() {
        return locked;
    }
}
