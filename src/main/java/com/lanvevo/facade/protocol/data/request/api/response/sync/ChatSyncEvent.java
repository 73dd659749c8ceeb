package com.lanvevo.facade.protocol.data.request.api.response.sync;

/**
 * A chat sync finished, with or without success.
 */
public class ChatSyncEvent {
    private final boolean success;

    public ChatSyncEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
