package com.platform.client.config;

/** Time spans the client's sync uses, in milliseconds. */
public final class TimeConstants {

    /**
     * How far ahead of now a locally made change is stamped, so the server's echo of an older
     * state does not overwrite it.
     */
    public static final long SYNC_DELAY = 5 * 1000L;

    private TimeConstants() {
    }
}
