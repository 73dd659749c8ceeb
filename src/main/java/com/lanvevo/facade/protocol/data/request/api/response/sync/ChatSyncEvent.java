package com.lanvevo.facade.protocol.data.request.api.response.sync;

/**
 * ChatSyncEvent.
 */
public class ChatSyncEvent {
    public boolean isSuccess() {
        return false;
    }
}
