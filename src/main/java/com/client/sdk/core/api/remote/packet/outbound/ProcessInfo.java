package com.client.sdk.core.api.remote.packet.outbound;

/**
 * How urgent a piece of outbound work is: whether the user waits for it or it may run later.
 */
public final class ProcessInfo {

    public enum ProcessPriority {
        FOREGROUND,
        BACKGROUND
    }

    private ProcessInfo() {
    }
}
